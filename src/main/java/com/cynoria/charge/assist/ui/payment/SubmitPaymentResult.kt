/*
 * Outcome of submitting a payment: Success carries a set of destination IDs, and Failed carries
 * nothing.
 */
package com.cynoria.charge.assist.ui.payment

sealed class SubmitPaymentResult {
    data class Success(val destinationIds: Set<Int>) : SubmitPaymentResult()
    object Failed : SubmitPaymentResult()
}
