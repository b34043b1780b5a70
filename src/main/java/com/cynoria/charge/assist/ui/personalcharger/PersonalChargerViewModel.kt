/*
 * Holds the personal charger screen's loading state as LiveData, which callers set through
 * setState, and reads a URL from saved state.
 */
package com.cynoria.charge.assist.ui.personalcharger

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class PersonalChargerViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val mutableState = MutableLiveData<State>()
    val state: LiveData<State> get() = mutableState

    /**
     * Reads the "url" key on each access; a missing key yields an empty string.
     */
    val url get() = savedStateHandle.get<String>("url") ?: ""
    
    fun setState(newState: State) {
        mutableState.value = newState
    }

    enum class State {
        LOADING,
        SUCCESS,
        ERROR,
    }
}
