/*
 * Carries the charge session id for a high-priority request; the id may be null.
 */
package com.cynoria.charge.assist.models

data class HighPriorityRequest(
    val chargeSessionId: String?
)
