/*
 * Alert callback that sends submitted coupon text to the view model.
 */
package com.cynoria.charge.assist.ui.session.detail

import com.cynoria.charge.assist.widget.Alert

class CouponAlertCallbackA(
    private val fragment: ChargeManagementFragment
) : Alert.Callback {
    override fun onInputSubmitted(input: String) {
        super.onInputSubmitted(input)
        // The input is passed untrimmed, with no empty check here.
        fragment.viewModel.applyCoupon(input)
    }
}
