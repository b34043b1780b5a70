// Stand-in for the Stripe Android SDK (no Stripe service here): the test-only switch of the billing stand-in.
package com.stripe.android

/**
 * FOR TESTS ONLY. The Stripe stand-in answers UNPAID (creating a payment method and confirming a
 * setup intent fail) unless a test sets [paid] to true. App code must never set it.
 */
object StripeTestMode {
    @JvmStatic
    var paid: Boolean = false
}
