/*
 * Maps an error body from JSON through Gson, and each field is nullable because a missing key
 * leaves it null.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class ErrorResponse (
        @SerializedName("validationMessages")
        val validationMessages: List<ValidationMessageModel>?,
        @SerializedName("message")
        val message: String?,
        @SerializedName("developerMessage")
        val developerMessage: String?,
)
