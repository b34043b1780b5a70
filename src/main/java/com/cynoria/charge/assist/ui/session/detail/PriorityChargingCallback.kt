/*
 * Alert callback that hands a positive-button tap to the fragment's priority-charging request
 * handler.
 */
package com.cynoria.charge.assist.ui.session.detail

import com.cynoria.charge.assist.widget.Alert

class PriorityChargingCallback(
    private val fragment: ChargeManagementFragment
) : Alert.Callback {
    override fun onPositiveTapped() {
        fragment.requestPriorityChargingClicked()
    }
}
