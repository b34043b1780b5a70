/*
 * Carries optional transaction overview filters, defaulting to descending sort with isSingle off.
 */
package com.cynoria.charge.assist.models

data class TransactionOverviewRequest(
    val paymentMethodIds: String?,
    val dateTimeFrom: String?,
    val dateTimeTo: String?,
    val sessionId: String?,
    val paymentMethodType: PaymentMethodType?,
    val sortDesc: Boolean = true,
    val isSingle: Boolean = false
)
