/*
 * Pairs each download kind with string resources for its completion notification title and body,
 * its open-with chooser text and its progress title, read in constructor order.
 */
package com.cynoria.charge.assist.utils.extensions

import com.cynoria.charge.assist.R

enum class DownloadType(
    val notificationTitleRes: Int,
    val notificationBodyRes: Int,
    val chooserTextRes: Int,
    val progressTitleRes: Int
) {
    Receipt(
        R.string.receipt_notification_complete_title,
        R.string.receipt_notification_complete_body,
        R.string.open_receipt_with,
        R.string.receipt_notification_progress_title,
    ),
    /**
     * Shares the chooser string open_receipt_with with Receipt.
     */
    TransactionOverview(
        R.string.transaction_notification_complete_title,
        R.string.transaction_notification_complete_body,
        R.string.open_receipt_with,
        R.string.transaction_notification_progress_title,
    ),
}
