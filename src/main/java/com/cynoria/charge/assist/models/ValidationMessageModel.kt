/*
 * Gson maps the JSON keys "code" and "message" into a validation result; either field may be null.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName
import com.cynoria.charge.assist.models.enums.SessionError

data class ValidationMessageModel(
    @SerializedName("code")
    val code: SessionError?,

    @SerializedName("message")
    val message: String?
)
