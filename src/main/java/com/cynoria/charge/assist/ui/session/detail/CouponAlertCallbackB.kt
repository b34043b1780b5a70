/*
 * Alert callback that forwards submitted coupon text to the view model.
 */
package com.cynoria.charge.assist.ui.session.detail

import com.cynoria.charge.assist.widget.Alert

class CouponAlertCallbackB(
    private val fragment: ChargeManagementFragment
) : Alert.Callback {
    override fun onInputSubmitted(input: String) {
        super.onInputSubmitted(input)
        // The text goes on as typed, without trimming or validation.
        fragment.viewModel.applyCoupon(input)
    }
}
