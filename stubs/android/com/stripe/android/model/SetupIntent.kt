// Stand-in for the Stripe Android SDK (no Stripe service here): a confirmed setup intent as the Stripe stand-in reports it.
package com.stripe.android.model

data class SetupIntent(
    val id: String?,
    val clientSecret: String?,
    val status: StripeIntent.Status?,
    val paymentMethodId: String?,
    val paymentMethod: PaymentMethod?,
)
