/*
 * Carries one nullable charge session id; null is an allowed value.
 */
package com.cynoria.charge.assist.models

data class StopRequest(
    val chargeSessionId: String?
)
