/*
 * Connects the debug dialog to the stored token and preferences. The token is read from the user
 * manager's stream and written through the preferences manager. A token change is signalled
 * through Event-wrapped LiveData, so the restart request is delivered as a single event.
 */
package com.cynoria.charge.assist.ui.qa

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cynoria.charge.assist.utils.SharedPreferencesManager
import com.cynoria.charge.assist.utils.UserManager
import com.cynoria.shared.result.Event
import javax.inject.Inject

class QaDialogViewModel @Inject constructor(
    private val userManager: UserManager,
    private val sharedPreferences: SharedPreferencesManager,
) : ViewModel() {
    private val _restartApplication = MutableLiveData<Event<Unit>>()
    val restartApplication: LiveData<Event<Unit>>
        get() = _restartApplication

    fun getAppToken(): String {
        // blockingFirst holds the calling thread, here the main thread from a click, until the
        // stream emits its first value.
        return userManager.token.blockingFirst().appToken
    }

    fun replaceAppToken(token: String) {
        sharedPreferences.setAppToken(token, true)
        // Setting value directly needs the main thread, which is where the alert callback runs.
        _restartApplication.value = Event(Unit)
    }

    fun getChargeCardValidationTimeout(): Long = sharedPreferences.getChargeCardValidationTimeout()

    fun setChargeCardValidationTimeout(seconds: Long) {
        sharedPreferences.setChargeCardValidationTimeout(seconds)
    }
}
