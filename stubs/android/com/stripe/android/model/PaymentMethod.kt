// Stand-in for the Stripe Android SDK (no Stripe service here): a payment method as the Stripe stand-in creates it (id, type, card brand and last 4 digits).
package com.stripe.android.model

data class PaymentMethod(
    val id: String?,
    val type: String?,
    val card: Card?,
) {
    data class Card(
        val brand: String?,
        val last4: String?,
    )
}
