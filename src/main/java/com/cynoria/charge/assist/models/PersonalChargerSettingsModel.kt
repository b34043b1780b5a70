/*
 * Gson-mapped pause setting for one EVSE UID, with optional start and end time strings.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class PersonalChargerSettingsModel(
    @SerializedName("evseUid") val evseUid: String,
    @SerializedName("pauseEnabled") val pauseEnabled: Boolean,
    @SerializedName("startTime") val startTime: String?,
    @SerializedName("endTime") val endTime: String?
)
