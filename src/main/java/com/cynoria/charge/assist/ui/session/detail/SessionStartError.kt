/*
 * Gives three ways a session start can fail: an API error with a SessionError, a bad
 * SessionStatus, or a plain Error with no detail.
 */
package com.cynoria.charge.assist.ui.session.detail

import com.cynoria.charge.assist.models.enums.SessionError
import com.cynoria.charge.assist.models.enums.SessionStatus

sealed class SessionStartError {
    data class ApiError(val type: SessionError) : SessionStartError()
    data class StatusError(val type: SessionStatus) : SessionStartError()
    object Error: SessionStartError()
}
