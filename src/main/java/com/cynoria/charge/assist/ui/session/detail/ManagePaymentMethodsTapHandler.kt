/*
 * Click handler that opens payment management with all payment infos from the current view model
 * data.
 */
package com.cynoria.charge.assist.ui.session.detail

import android.view.View
import com.cynoria.charge.assist.models.getPaymentInfos

class ManagePaymentMethodsTapHandler(
    private val fragment: ChargeManagementFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Falls back to an empty list when the view model data is null.
        val paymentInfos = fragment.viewModel.data?.getPaymentInfos()
            ?: emptyList()

        fragment.openManagePayment(paymentInfos)
    }
}
