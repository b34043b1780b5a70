/*
 * Carries a session rating for Gson, whose JSON keys differ from the property names; options
 * defaults to null.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class SessionRatingRequest(
    @SerializedName("appVersion") val version: String,
    @SerializedName("thumbsUp") val isPositive: Boolean,
    @SerializedName("feedbackText") val message: String?,
    @SerializedName("ratingOptions") val options: List<String>? = null
)
