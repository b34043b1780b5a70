// Stand-in for the Stripe Android SDK (no Stripe service here): builds the Google Pay tokenization specification naming Stripe as gateway, from the configured publishable key.
package com.stripe.android

import android.content.Context
import org.json.JSONObject

class GooglePayConfig(context: Context) {

    private val publishableKey = PaymentConfiguration.getInstance(context).publishableKey

    val tokenizationSpecification: JSONObject
        get() = JSONObject()
            .put("type", "PAYMENT_GATEWAY")
            .put(
                "parameters",
                JSONObject()
                    .put("gateway", "stripe")
                    .put("stripe:version", "stand-in")
                    .put("stripe:publishableKey", publishableKey)
            )
}
