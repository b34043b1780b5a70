/*
 * Handles the VID registration alert. Accepting opens the PnC registration flow with true,
 * declining shows the auto-charge info bubble, and every showing increments the view model's
 * counter.
 */
package com.cynoria.charge.assist.ui.session.detail

import com.cynoria.charge.assist.widget.Alert

class RegisterVidPromptCallback(private val fragment: ChargeManagementFragment) :
    Alert.Callback {
    override fun onPositiveTapped() {
        fragment.openPncRegistrationFlow(true)
    }

    override fun onNegativeTapped() {
        fragment.showAutoChargeInfoBubble()
    }

    override fun onShown() {
        fragment.viewModel.incrementVidPromptShown()
    }
}
