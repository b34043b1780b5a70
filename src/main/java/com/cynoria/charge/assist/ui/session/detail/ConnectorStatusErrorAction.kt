/*
 * Maps an error SessionStatus to a message string and asks the fragment to show it under the error
 * log title. ERROR, LOCAL_TIMEOUT, TIMEOUT and REJECTED each have their own text. Any other status
 * returns early, so nothing is shown.
 */
package com.cynoria.charge.assist.ui.session.detail

import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.enums.SessionStatus

internal class ConnectorStatusErrorAction(
    private val errorStatus: SessionStatus,
    private val fragment: ChargeManagementFragment
) : () -> Unit {
    override fun invoke() {
        val stringRes = when (errorStatus) {
            SessionStatus.ERROR -> R.string.general_start_error_text
            SessionStatus.LOCAL_TIMEOUT -> R.string.failed_to_start_error_text
            SessionStatus.TIMEOUT -> R.string.timeout_error_text
            SessionStatus.REJECTED -> R.string.rejected_error_text
            else -> null
        } ?: return
        fragment.launchStatusUpdate(R.string.error_log_title, stringRes)
    }
}
