/*
 * Turns option-sheet taps into one-shot LiveData events: setResult publishes the chosen option and
 * then signals completion, while cancel signals completion alone. showExport is re-read from the
 * SavedStateHandle on each access, using the navigation argument's key.
 */
package com.cynoria.charge.assist.ui.sessions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.cynoria.charge.assist.utils.extensions.getOrThrow
import com.cynoria.shared.result.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SessionsOptionsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    val showExport: Boolean
        get() = savedStateHandle.getOrThrow("showExport")

    private val _result = MutableLiveData<Event<SessionsOptionsResults>>()
    val result: LiveData<Event<SessionsOptionsResults>> = _result

    private val _complete = MutableLiveData<Event<Unit>>()
    val complete: LiveData<Event<Unit>> = _complete

    fun setResult(result: SessionsOptionsResults) {
        // Set before complete() so the result reaches observers before the sheet dismisses.
        _result.value = Event(result)
        complete()
    }

    fun complete() {
        _complete.value = Event(Unit)
    }

    fun cancel() {
        complete()
    }
}
