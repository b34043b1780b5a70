/*
 * Pairs a charging status with its session id and offers checks for matching an EVSE, a session,
 * or an ended state.
 */
package com.cynoria.charge.assist.utils

import com.cynoria.charge.assist.models.StatusResponse

data class ChargeStatusResponse(val sessionId: String, val statusResponse: StatusResponse) {

    fun isSameEvse(evseId: String) = statusResponse.evseUid == evseId

    /**
     * A null argument never matches, since the stored id is non-null.
     */
    fun isSameSession(sessionId: String?) = this.sessionId == sessionId

    fun isCompletedOrError() = statusResponse.isError || statusResponse.isCompleted
}
