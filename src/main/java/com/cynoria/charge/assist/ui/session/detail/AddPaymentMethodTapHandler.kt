/*
 * Click handler that opens the add-payment flow using the view model's current data.
 */
package com.cynoria.charge.assist.ui.session.detail

import android.view.View
import kotlin.collections.listOfNotNull

class AddPaymentMethodTapHandler(
    private val fragment: ChargeManagementFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Null data or a missing default both yield an empty list.
        fragment.openAddPayment(listOfNotNull(fragment.viewModel.data?.defaultPaymentInfo))
    }
}
