/*
 * Exposes the entry screen's session id and, when the model is cleared, adjusts the stored
 * registration status using the notifyCancelled argument, both read from saved navigation state on
 * every access.
 */
package com.cynoria.charge.assist.ui.plugandcharge

import androidx.lifecycle.SavedStateHandle
import com.cynoria.charge.assist.ui.BaseViewModel
import com.cynoria.charge.assist.utils.extensions.getOrThrow
import javax.inject.Inject

class PlugAndChargeEntryViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val preferences: PnCRegistrationPreferences,
) : BaseViewModel() {

    val sessionId: String
        get() = savedStateHandle.getOrThrow("sessionId")

    private val notifyCancelled: Boolean
        get() = savedStateHandle.getOrThrow("notifyCancelled")

    // Leaving without registering marks the flow as cancelled when requested, otherwise clears a previous cancel.
    override fun onCleared() {
        // Status is read once so both branches compare against the same value.
        val currentStatus: PnCRegistrationPreferences.Status = preferences.status.get()

        // None plus notifyCancelled becomes Cancelled; Cancelled without it returns to None; any
        // other status, such as Success, stays as it is.
        if (currentStatus == PnCRegistrationPreferences.Status.None
            && notifyCancelled
        ) {
            preferences.setStatus(PnCRegistrationPreferences.Status.Cancelled)
        } else if (currentStatus == PnCRegistrationPreferences.Status.Cancelled
            && !notifyCancelled
        ) {
            preferences.setStatus(PnCRegistrationPreferences.Status.None)
        }

        super.onCleared()
    }
}
