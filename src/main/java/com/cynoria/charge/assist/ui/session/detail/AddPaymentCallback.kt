/*
 * Alert callback that opens the add-payment screen when the positive button is tapped.
 */
package com.cynoria.charge.assist.ui.session.detail

import com.cynoria.charge.assist.widget.Alert

class AddPaymentCallback(
    private val fragment: ChargeManagementFragment
) : Alert.Callback {
    override fun onPositiveTapped() {
        // listOfNotNull gives an empty list when no default payment info exists.
        fragment.openAddPayment(
            paymentDetails = listOfNotNull(fragment.defaultPaymentInfo),
        )
    }
}
