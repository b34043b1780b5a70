/*
 * Turns a Google Pay result into a saved Stripe payment method and reports the outcome through
 * LiveData. The constructor subscribes to the Google Pay manager's result stream. An OK result is
 * parsed into PaymentData and converted by Stripe into a PaymentMethod. Its id and card last four
 * digits are sent to the repository, followed by a wallet reload and a destination lookup. A
 * failure in the Google Pay step raises addGooglePayFailed, while a later failure sets
 * addStripeSourceResult to Failed. setIsInSettings must run before a successful result arrives,
 * because Stripe's success callback reads that flag.
 */
package com.cynoria.charge.assist.ui.payment.googlepay

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.cynoria.charge.assist.models.PaymentStripeSourceRequest
import com.cynoria.charge.assist.models.enums.PaymentType
import com.cynoria.charge.assist.repository.PaymentRepository
import com.cynoria.charge.assist.ui.payment.BasePaymentViewModel
import com.cynoria.charge.assist.ui.payment.SubmitPaymentResult
import com.cynoria.charge.assist.utils.GooglePay
import com.cynoria.charge.assist.utils.SharedPreferencesManager
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.charge.assist.utils.managers.GooglePayManager
import com.cynoria.charge.assist.utils.preferences.WalletPreferences
import com.cynoria.shared.analytics.AnalyticsHelper
import com.cynoria.shared.result.Event
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import kotlin.properties.Delegates
import org.json.JSONException
import org.json.JSONObject

@HiltViewModel
class PaymentAddGoogleCardViewModel @Inject constructor(
    googlePayManager: GooglePayManager,
    private val googlePay: GooglePay,
    private val paymentRepository: PaymentRepository,
    private val analyticsHelper: AnalyticsHelper,
    private val walletPreferences: WalletPreferences,
    private val stripe: Stripe,
    sharedPreferences: SharedPreferencesManager,
) : BasePaymentViewModel(paymentRepository, sharedPreferences) {

    /**
     * Holds the Google Pay result subscription for the whole life of the ViewModel and is disposed
     * only in onCleared.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Emits Success carrying the computed destinations once the source is added, or Failed from
     * the JSON, Stripe or repository step.
     */
    private val _addStripeSourceResult = MutableLiveData<SubmitPaymentResult>()
    val addStripeSourceResult: LiveData<SubmitPaymentResult> get() = _addStripeSourceResult

    /**
     * Wrapped in Event so that observers handle each Google Pay cancellation or error once.
     */
    private val _addGooglePayFailed = MutableLiveData<Event<Unit>>()
    val addGooglePayFailed: LiveData<Event<Unit>> get() = _addGooglePayFailed

    /**
     * Starts as an already disposed instance, so the dispose calls in addStripeSource and
     * onCleared work before any request exists.
     */
    private var addPaymentDisposable: Disposable = Disposables.disposed()

    /**
     * Delegates.notNull throws IllegalStateException if this is read before setIsInSettings
     * assigns it.
     */
    private var isInSettings: Boolean by Delegates.notNull()

    init {
        googlePayManager.result
            .defaultSchedulers()
            .subscribe { googlePayResult ->

                if (googlePayResult.resultCode == Activity.RESULT_OK) {
                    updateGoogleCardResult(googlePayResult.data)
                } else {
                    // The status can be null when the intent carries none, so the logged error
                    // message is read with a safe call.
                    val googlePayError =
                        AutoResolveHelper.getStatusFromIntent(googlePayResult.data)
                    analyticsHelper.logError(
                        priority = AnalyticsHelper.Priority.MEDIUM,
                        message = "Failed to add Google Pay card.",
                        error = googlePayError?.statusMessage
                    )
                    _addGooglePayFailed.value = Event(Unit)
                }
            }
            .addTo(compositeDisposable)
    }

    fun setIsInSettings(isInSettings: Boolean) {
        this.isInSettings = isInSettings
    }

    /**
     * Builds the request JSON for the given company name and parses it into the Play services
     * request object that the caller launches.
     */
    fun getPaymentDataRequest(
        companyName: String,
    ): PaymentDataRequest {
        val paymentDataRequestJson = googlePay.createPaymentDataRequest(companyName)
        return PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
    }

    override fun onCleared() {
        addPaymentDisposable.dispose()
        compositeDisposable.dispose()
        super.onCleared()
    }

    private fun updateGoogleCardResult(data: Intent) {
        // A result intent without payment data returns here silently, and neither LiveData emits.
        val paymentData = PaymentData.getFromIntent(data) ?: return

        try {
            // Malformed Google Pay JSON throws JSONException here, which the catch below turns
            // into Failed.
            val paymentMethodCreateParams =
                PaymentMethodCreateParams.createFromGooglePay(JSONObject(paymentData.toJson()))

            // Runs asynchronously, and only one of the two callbacks reports the outcome.
            stripe.createPaymentMethod(
                paymentMethodCreateParams, callback = object : ApiResultCallback<PaymentMethod> {
                    override fun onSuccess(result: PaymentMethod) {
                        // Passes the new payment method id as the token, and the card's last four
                        // digits, which are null when the method has no card data.
                        addStripeSource(
                            result.id!!,
                            result.card?.last4,
                            isInSettings
                        )
                    }

                    override fun onError(e: Exception) {
                        // Only the fixed message is logged, and the Stripe exception is not
                        // recorded.
                        analyticsHelper.logError(
                            priority = AnalyticsHelper.Priority.MEDIUM,
                            message = "Failed to add Google Pay card.",
                            error = null
                        )
                        _addStripeSourceResult.value = SubmitPaymentResult.Failed
                    }
                }

            )
        } catch (e: JSONException) {
            analyticsHelper.logError(
                priority = AnalyticsHelper.Priority.MEDIUM,
                message = "Failed to add Google Pay card.",
                error = e.message
            )
            _addStripeSourceResult.value = SubmitPaymentResult.Failed
        }
    }

    private fun addStripeSource(
        googleToken: String,
        paymentDetail: String?,
        isInSettings: Boolean
    ) {
        val request =
            PaymentStripeSourceRequest(googleToken, paymentDetail, paymentDetail, PaymentType.GOOGLE_PAY)

        // Cancels any earlier add that is still in flight, so only the latest request can set
        // addStripeSourceResult.
        addPaymentDisposable.dispose()
        // The steps run in order: add the source, reload the wallet, then compute destinations
        // with the base class getDestinations. A failure at any step goes to onError.
        addPaymentDisposable = paymentRepository.addStripeSource(request)
            .flatMap { paymentRepository.getWallet() }
            .flatMap { Single.fromCallable { getDestinations(isInSettings) } }
            .defaultSchedulers()
            .subscribeBy(
                onError = {
                    _addStripeSourceResult.value = SubmitPaymentResult.Failed
                },
                onSuccess = {
                    walletPreferences.setSessionPreAuthPresentable()

                    _addStripeSourceResult.value = SubmitPaymentResult.Success(it)
                }
            )
    }
}
