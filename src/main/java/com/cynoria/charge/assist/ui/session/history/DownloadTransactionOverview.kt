/*
 * Pairs a session id with whether write permission was granted.
 */
package com.cynoria.charge.assist.ui.session.history

data class DownloadTransactionOverview(
    val sessionId: String,
    val writePermissionGranted: Boolean
)
