// Stand-in for the Stripe Android SDK (no Stripe service here): a billing stand-in that answers UNPAID.
// Creating a payment method or confirming a setup intent fails unless a test has set
// StripeTestMode.paid = true; then card params are validated and a PaymentMethod with a generated
// "pm_" id and the card's brand/last 4 is returned. Callbacks run on the main thread (posted to
// the main Looper, so under Robolectric the test must idle it).
package com.stripe.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.SetupIntent
import com.stripe.android.model.StripeIntent
import java.util.UUID

class Stripe(context: Context, publishableKey: String) {

    init {
        require(publishableKey.isNotBlank()) { "Invalid Publishable Key: the key must not be blank." }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Payment methods this client created, so a setup intent can be confirmed with their id. */
    private val createdPaymentMethods = mutableMapOf<String, PaymentMethod>()

    fun createPaymentMethod(
        paymentMethodCreateParams: PaymentMethodCreateParams,
        callback: ApiResultCallback<PaymentMethod>,
    ) {
        val outcome = runCatching { newPaymentMethod(paymentMethodCreateParams) }
        mainHandler.post {
            outcome.fold({ callback.onSuccess(it) }, { callback.onError(it as Exception) })
        }
    }

    /**
     * Confirms the setup intent and hands the outcome to [fragment]'s onActivityResult (request
     * code [SETUP_REQUEST_CODE], RESULT_OK); read it there with [onSetupResult].
     */
    @Suppress("DEPRECATION")
    fun confirmSetupIntent(fragment: Fragment, confirmSetupIntentParams: ConfirmSetupIntentParams) {
        val data = Intent()
        try {
            val paymentMethod = confirm(confirmSetupIntentParams)
            data.putExtra(EXTRA_STATUS, StripeIntent.Status.Succeeded.name)
                .putExtra(EXTRA_CLIENT_SECRET, confirmSetupIntentParams.clientSecret)
                .putExtra(EXTRA_PM_ID, paymentMethod.id)
                .putExtra(EXTRA_PM_BRAND, paymentMethod.card?.brand)
                .putExtra(EXTRA_PM_LAST4, paymentMethod.card?.last4)
        } catch (e: Exception) {
            data.putExtra(EXTRA_STATUS, StripeIntent.Status.RequiresPaymentMethod.name)
                .putExtra(EXTRA_ERROR, e.message)
        }
        mainHandler.post {
            if (fragment.isAdded) fragment.onActivityResult(SETUP_REQUEST_CODE, Activity.RESULT_OK, data)
        }
    }

    /**
     * Returns false when [requestCode]/[data] are not a setup-intent result. Otherwise returns true
     * and later calls [callback] on the main thread: onSuccess with a succeeded setup intent, or
     * onError when the setup intent was not confirmed.
     */
    fun onSetupResult(
        requestCode: Int,
        data: Intent?,
        callback: ApiResultCallback<SetupIntentResult>,
    ): Boolean {
        if (requestCode != SETUP_REQUEST_CODE || data == null || !data.hasExtra(EXTRA_STATUS)) return false
        val succeeded = data.getStringExtra(EXTRA_STATUS) == StripeIntent.Status.Succeeded.name
        val error = data.getStringExtra(EXTRA_ERROR)
        val clientSecret = data.getStringExtra(EXTRA_CLIENT_SECRET)
        val pmId = data.getStringExtra(EXTRA_PM_ID)
        val paymentMethod = PaymentMethod(
            pmId,
            "card",
            PaymentMethod.Card(data.getStringExtra(EXTRA_PM_BRAND), data.getStringExtra(EXTRA_PM_LAST4)),
        )
        mainHandler.post {
            if (succeeded) {
                val intent = SetupIntent(
                    id = clientSecret?.substringBefore("_secret_"),
                    clientSecret = clientSecret,
                    status = StripeIntent.Status.Succeeded,
                    paymentMethodId = pmId,
                    paymentMethod = paymentMethod,
                )
                callback.onSuccess(SetupIntentResult(intent))
            } else {
                callback.onError(Exception("The setup intent was not confirmed: result status failed ($error)"))
            }
        }
        return true
    }

    private fun newPaymentMethod(params: PaymentMethodCreateParams): PaymentMethod {
        if (!StripeTestMode.paid) {
            throw Exception("The payment was not confirmed: no payment method was created (Stripe stand-in, unpaid).")
        }
        val card = params.card
        val pmCard = if (card != null) {
            card.validationError()?.let { throw Exception(it) }
            PaymentMethod.Card(card.brand, card.last4)
        } else {
            params.googlePayCard
        }
        val method = PaymentMethod("pm_" + UUID.randomUUID().toString().replace("-", "").take(24), "card", pmCard)
        synchronized(createdPaymentMethods) { createdPaymentMethods[method.id!!] = method }
        return method
    }

    private fun confirm(params: ConfirmSetupIntentParams): PaymentMethod {
        if (!StripeTestMode.paid) {
            throw Exception("The payment was not confirmed (Stripe stand-in, unpaid).")
        }
        require(params.clientSecret.isNotBlank()) { "The setup intent client secret is blank." }
        params.paymentMethodCreateParams?.let { return newPaymentMethod(it) }
        val id = params.paymentMethodId
        return synchronized(createdPaymentMethods) { createdPaymentMethods[id] }
            ?: throw Exception("No such PaymentMethod: '$id'")
    }

    companion object {
        /** Request code under which confirmSetupIntent delivers its result to onActivityResult. */
        const val SETUP_REQUEST_CODE = 50001

        private const val EXTRA_STATUS = "com.stripe.android.standin.STATUS"
        private const val EXTRA_ERROR = "com.stripe.android.standin.ERROR"
        private const val EXTRA_CLIENT_SECRET = "com.stripe.android.standin.CLIENT_SECRET"
        private const val EXTRA_PM_ID = "com.stripe.android.standin.PM_ID"
        private const val EXTRA_PM_BRAND = "com.stripe.android.standin.PM_BRAND"
        private const val EXTRA_PM_LAST4 = "com.stripe.android.standin.PM_LAST4"
    }
}
