/*
 * Gson-mapped record that links a charge session ID and its SessionStatus to a location ID and an
 * EVSE UID.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName
import com.cynoria.charge.assist.models.enums.SessionStatus

data class PinnedSessionModel(
    @SerializedName("chargeSessionId")
    val chargeSessionId: String,
    @SerializedName("status")
    val status: SessionStatus,
    @SerializedName("locationId")
    val locationId: String,
    @SerializedName("evseUid")
    val evseUid: String
)
