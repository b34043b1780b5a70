/*
 * Forwards each reported SessionStatus to the fragment's setSessionError, adapting it to a plain
 * function type.
 */
package com.cynoria.charge.assist.ui.session.detail

import com.cynoria.charge.assist.models.enums.SessionStatus

class SessionErrorHandler(
    private val fragment: ChargeManagementFragment
) : (SessionStatus) -> Unit {
    override fun invoke(p0: SessionStatus) {
        fragment.setSessionError(p0)
    }
}
