/*
 * Holds scanned QR text plus a flag passed along with successful results.
 */
package com.cynoria.charge.assist.ui.qrcode

data class QrConfig(
    val url: String,
    val autoStart: Boolean = false,
)
