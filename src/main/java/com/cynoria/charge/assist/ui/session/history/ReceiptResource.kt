/*
 * Models a receipt as either available, with its number, or unavailable.
 */
package com.cynoria.charge.assist.ui.session.history

sealed class ReceiptResource {
    data class Available(val receiptNumber: String) : ReceiptResource()
    object Unavailable : ReceiptResource()
}
