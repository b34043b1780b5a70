/*
 * Gson maps the JSON keys minVersion and applicationDate onto these two non-null strings.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class MinVersionModel(
    @SerializedName("minVersion") val minVersion: String,
    @SerializedName("applicationDate") val applicationDate: String
)
