/*
 * Alert callback that applies the submitted coupon text through the view model.
 */
package com.cynoria.charge.assist.ui.session.detail

import com.cynoria.charge.assist.widget.Alert

class CouponAlertCallbackC(
    private val fragment: ChargeManagementFragment
) : Alert.Callback {
    override fun onInputSubmitted(input: String) {
        super.onInputSubmitted(input)
        // The inherited handling runs first; the raw input follows unchanged.
        fragment.viewModel.applyCoupon(input)
    }
}
