/*
 * Immutable filter state for transaction overview results; payment type defaults to EV and order
 * to Ascending, while dates and selections are required.
 */
package com.cynoria.charge.assist.ui.transactionoverview

import java.util.Date

data class TransactionOverviewFilter(
    val paymentType: TransactionOverviewPaymentType = TransactionOverviewPaymentType.EV,
    val intervalStart: Date,
    val intervalEnd: Date,
    val order: TransactionOverviewOrder = TransactionOverviewOrder.Ascending,
    val selectedPaymentMethodIds: Set<String>,
)
