/*
 * Status of a high-priority response, read by Gson from the "status" key; it may be null.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName
import com.cynoria.charge.assist.models.enums.HighPriorityResponses

data class HighPriorityResponseModel(
    @SerializedName("status") val status: HighPriorityResponses?,
)
