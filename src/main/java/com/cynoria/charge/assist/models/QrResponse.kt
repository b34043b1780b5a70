/*
 * Gson-mapped QR lookup result with a validity flag, datasource and operator, plus nullable
 * location, EVSE and connector IDs.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class QrResponse(
    @SerializedName("valid") val valid: Boolean,
    @SerializedName("datasource") val datasource: String,
    @SerializedName("operator") val operator: String,
    @SerializedName("locationId") val locationId: String?,
    @SerializedName("evseUid") val evseUid: String?,
    @SerializedName("connectorId") val connectorId: String?
)
