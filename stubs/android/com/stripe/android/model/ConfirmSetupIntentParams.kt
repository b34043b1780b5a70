// Stand-in for the Stripe Android SDK (no Stripe service here): what a setup-intent confirmation needs (client secret plus new card params or an existing payment method id).
package com.stripe.android.model

class ConfirmSetupIntentParams private constructor(
    val clientSecret: String,
    internal val paymentMethodCreateParams: PaymentMethodCreateParams?,
    internal val paymentMethodId: String?,
) {
    companion object {
        @JvmStatic
        fun create(
            paymentMethodCreateParams: PaymentMethodCreateParams,
            clientSecret: String,
        ): ConfirmSetupIntentParams = ConfirmSetupIntentParams(clientSecret, paymentMethodCreateParams, null)

        @JvmStatic
        fun create(paymentMethodId: String, clientSecret: String): ConfirmSetupIntentParams =
            ConfirmSetupIntentParams(clientSecret, null, paymentMethodId)
    }
}
