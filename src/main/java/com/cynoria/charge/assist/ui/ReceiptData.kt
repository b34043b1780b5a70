/*
 * Holds the session and receipt numbers that a receipt download needs.
 */
package com.cynoria.charge.assist.ui

data class ReceiptData(
    val sessionId: String,
    val receiptNumber: String
)
