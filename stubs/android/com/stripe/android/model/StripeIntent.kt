// Stand-in for the Stripe Android SDK (no Stripe service here): intent status values used by the setup-intent stand-in.
package com.stripe.android.model

interface StripeIntent {
    enum class Status {
        Succeeded,
        RequiresPaymentMethod,
    }
}
