/*
 * Request body that links a Stripe payment method id to an optional alias, card number hint and
 * card type. The Gson names match the property names.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName
import com.cynoria.charge.assist.models.enums.PaymentType

data class PaymentStripeSourceRequest(
    @SerializedName("stripePaymentMethodId")
    val stripePaymentMethodId: String,
    @SerializedName("cardAlias")
    val cardAlias: String?,
    @SerializedName("cardNumberHint")
    val cardNumberHint: String?,
    @SerializedName("cardType")
    val cardType: PaymentType?,
)
