/*
 * Gives the three receipt outcomes: a receipt number, a transaction overview, or nothing to
 * download.
 */
package com.cynoria.charge.assist.ui.options

sealed class ReceiptState {
    data class Available(val number: String) : ReceiptState()

    object TransactionOverview : ReceiptState()

    object Unavailable : ReceiptState()
}
