// Stand-in for the Stripe Android SDK (no Stripe service here): result of a setup-intent confirmation, handed to onSetupResult callbacks.
package com.stripe.android

import com.stripe.android.model.SetupIntent

class SetupIntentResult(val intent: SetupIntent)
