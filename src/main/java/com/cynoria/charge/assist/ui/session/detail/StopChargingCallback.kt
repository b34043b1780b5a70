/*
 * Alert callback that passes a positive-button tap to the fragment's stop-charging handler.
 */
package com.cynoria.charge.assist.ui.session.detail

import com.cynoria.charge.assist.widget.Alert

class StopChargingCallback(
    private val fragment: ChargeManagementFragment
) : Alert.Callback {
    override fun onPositiveTapped() {
        fragment.stopChargingClicked()
    }
}
