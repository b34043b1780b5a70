/*
 * Gson maps the description, data and meta keys to this payment method list response. Every field
 * has a default, so an instance built without arguments holds an empty list.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class ListPaymentResponse(
    @SerializedName("description") val description: String? = null,
    @SerializedName("data") val data: List<PaymentMethodModel> = emptyList(),
    @SerializedName("meta") val meta: MetaInfo? = null
)
