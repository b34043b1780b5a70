/*
 * Describes which transactions an overview covers. It is either one session, or a date interval
 * limited to a set of selected payment method ids or to one payment method type. Both interval
 * forms default to ascending order. Because the class is sealed, a when over it can be exhaustive
 * without an else branch.
 */
package com.cynoria.charge.assist.notifications

import com.cynoria.charge.assist.models.PaymentMethodType
import com.cynoria.charge.assist.ui.transactionoverview.TransactionOverviewOrder
import java.util.Date

sealed class TransactionOverviewModel {
    data class Single(val sessionId: String) : TransactionOverviewModel()
    data class CollectionForSelectedPaymentMethods(
        val intervalStart: Date,
        val intervalEnd: Date,
        val order: TransactionOverviewOrder = TransactionOverviewOrder.Ascending,
        val selectedPaymentMethodIds: Set<String>
    ) : TransactionOverviewModel()

    data class CollectionForAllPaymentMethods(
        val paymentType: PaymentMethodType,
        val intervalStart: Date,
        val intervalEnd: Date,
        val order: TransactionOverviewOrder = TransactionOverviewOrder.Ascending
    ) : TransactionOverviewModel()
}
