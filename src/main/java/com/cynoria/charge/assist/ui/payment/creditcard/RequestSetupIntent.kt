package com.cynoria.charge.assist.ui.payment.creditcard

import com.stripe.android.model.ConfirmSetupIntentParams

/**
 * Success carries what Stripe needs to confirm the setup intent; Failed carries no detail.
 */
sealed class RequestSetupIntent {
    data class Success(val params: ConfirmSetupIntentParams) : RequestSetupIntent()
    object Failed : RequestSetupIntent()
}
