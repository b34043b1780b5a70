/*
 * One value per session option action; AutoCharge carries the wanted on/off setting and
 * DownloadReceipt the receipt number to fetch.
 */
package com.cynoria.charge.assist.ui.options

sealed class SessionOptionsEvent {
    object Refresh : SessionOptionsEvent()
    object OpenLocation : SessionOptionsEvent()
    data class AutoCharge(val enable: Boolean) : SessionOptionsEvent()
    object DownloadTransactionOverview : SessionOptionsEvent()
    data class DownloadReceipt(val receiptNumber: String) : SessionOptionsEvent()
}
