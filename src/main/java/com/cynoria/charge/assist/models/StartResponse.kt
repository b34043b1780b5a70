/*
 * Gson-mapped reply holding the session id and the next status call time as text.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class StartResponse (

    @SerializedName("chargeSessionId")
    val chargeSessionId: String,

    @SerializedName("nextStatusCall")
    val nextStatusCall: String

)
