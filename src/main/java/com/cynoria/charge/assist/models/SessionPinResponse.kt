/*
 * Pairs a response status with the session identifier it refers to.
 */
package com.cynoria.charge.assist.models

import com.cynoria.charge.assist.models.enums.ResponseStatus

data class SessionPinResponse(
    val status: ResponseStatus,
    val sessionId: String
)
