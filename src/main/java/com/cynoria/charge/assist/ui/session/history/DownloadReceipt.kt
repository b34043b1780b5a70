/*
 * Pairs a receipt number with whether write permission was granted.
 */
package com.cynoria.charge.assist.ui.session.history

data class DownloadReceipt(
    val receiptNumber: String,
    val writePermissionGranted: Boolean
)
