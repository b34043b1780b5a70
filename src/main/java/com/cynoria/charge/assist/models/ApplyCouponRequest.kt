/*
 * Pairs a coupon code with a session id, serialized under those JSON keys.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class ApplyCouponRequest(
    @SerializedName("couponCode") val couponCode: String,
    @SerializedName("sessionId") val sessionId: String
)
