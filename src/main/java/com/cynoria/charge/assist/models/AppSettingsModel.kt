/*
 * Carries app settings under JSON keys: two nullable URLs that may be absent, four Boolean flags
 * on accounts, login and charge cards, and nested version settings.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class AppSettingsModel(
    @SerializedName("requestChargeCardUrl")
    val requestChargeCardUrl: String?,

    @SerializedName("supportUrl")
    val supportUrl: String?,

    @SerializedName("driverAccount")
    val driverAccount: Boolean,

    @SerializedName("loginRequired")
    val loginRequired: Boolean,

    @SerializedName("allowExternalChargeCards")
    val allowExternalChargeCards: Boolean,

    @SerializedName("allowDirectCards")
    val allowDirectCards: Boolean,

    @SerializedName("versionSettings")
    val versionSettings: VersionSettingsModel,
)
