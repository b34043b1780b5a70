/*
 * Gson maps the JSON key "android" to the Android app's version settings.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class VersionSettingsModel(
    @SerializedName("android")
    val android: AppVersionModel
)
