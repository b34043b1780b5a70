/*
 * Alert callback that calls setPreAuthPresented on the view model when the alert is dismissed.
 */
package com.cynoria.charge.assist.ui.session.detail

import com.cynoria.charge.assist.widget.Alert

class PreAuthDismissCallback(
    private val fragment: ChargeManagementFragment
) : Alert.Callback {
    override fun onDismissed() {
        fragment.viewModel.setPreAuthPresented()
    }
}
