/*
 * Uses the same status-to-message mapping as ConnectorStatusErrorAction, so changing one mapping
 * without the other makes the two disagree. Statuses outside ERROR, LOCAL_TIMEOUT, TIMEOUT and
 * REJECTED return early without calling launchStatusUpdate.
 */
package com.cynoria.charge.assist.ui.session.detail

import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.enums.SessionStatus

internal class StatusErrorAction(
    private val status: SessionStatus,
    private val fragment: ChargeManagementFragment
) : () -> Unit {
    override fun invoke() {
        val stringRes = when (status) {
            SessionStatus.ERROR -> R.string.general_start_error_text
            SessionStatus.LOCAL_TIMEOUT -> R.string.failed_to_start_error_text
            SessionStatus.TIMEOUT -> R.string.timeout_error_text
            SessionStatus.REJECTED -> R.string.rejected_error_text
            else -> null
        } ?: return
        fragment.launchStatusUpdate(R.string.error_log_title, stringRes)
    }
}
