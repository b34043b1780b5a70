/*
 * Serializes one payment method ID under the JSON key paymentMethodId through Gson.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class PncChangePaymentMethodRequest(@SerializedName("paymentMethodId") private val paymentMethodId: String)
