package com.cynoria.charge.assist.ui

import androidx.lifecycle.MutableLiveData

import com.cynoria.charge.assist.utils.SessionResource

/**
 * Forwards each [SessionResource] it receives to a [MutableLiveData].
 */
private class LiveDataSetter(
    private val receiver : MutableLiveData<SessionResource>
) : (SessionResource) -> Unit {
    /**
     * setValue, unlike postValue, must run on the main thread and notifies active observers at
     * once.
     */
    override fun invoke(result: SessionResource) =
        receiver.setValue(result)
}
