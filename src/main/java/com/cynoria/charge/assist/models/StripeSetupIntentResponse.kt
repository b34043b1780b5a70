/*
 * Gson maps the JSON key clientSecret onto this non-null Kotlin string.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class StripeSetupIntentResponse(
    @SerializedName("clientSecret")
    val clientSecret: String
)
