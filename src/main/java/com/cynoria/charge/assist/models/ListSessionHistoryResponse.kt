/*
 * Gson maps the data and meta keys to a nullable list of session history records and its metadata.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class ListSessionHistoryResponse(
    @SerializedName("data") val data: List<SessionHistoryModel>?,
    @SerializedName("meta") val meta: MetaInfo?
)
