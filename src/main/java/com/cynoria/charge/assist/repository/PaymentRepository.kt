/*
 * Wraps the wallet API calls, sending the user's app token with each, and keeps two local stores
 * in line with server results: a payment-method counter and a cached wallet. Fetching the unscoped
 * wallet overwrites both. Adding a Stripe source or charge card increments the counter, and
 * deleting a method decrements it. getPaymentMethodCount reads that counter without any network
 * call.
 */
package com.cynoria.charge.assist.repository

import com.cynoria.charge.assist.api.ApiService
import com.cynoria.charge.assist.models.ListPaymentResponse
import com.cynoria.charge.assist.models.PaymentChargeCardRequest
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.models.PaymentStripeSourceRequest
import com.cynoria.charge.assist.models.StripeSetupIntentResponse
import com.cynoria.charge.assist.models.getPaymentInfos
import com.cynoria.charge.assist.ui.payment.PaymentInfo
import com.cynoria.charge.assist.utils.UserManager
import com.cynoria.charge.assist.utils.extensions.logOnError
import com.cynoria.charge.assist.utils.preferences.PaymentCounterPreferences
import com.cynoria.charge.assist.utils.preferences.WalletPreferences
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PaymentRepository @Inject constructor(
    private val apiService: ApiService,
    private val userManager: UserManager,
    private val paymentCounterPreferences: PaymentCounterPreferences,
    private val walletPreferences: WalletPreferences
) {
    fun getWallet(locationId: String? = null): Single<ListPaymentResponse> {
        return apiService.getWallet(userManager.appToken, locationId)
            .doOnSuccess {
                // Only update if locationId isn't specified
                if (locationId == null) {
                    // Sets the counter to the list size instead of adjusting it, e.g. a wallet of
                    // 3 items sets it to 3 whatever it held before.
                    paymentCounterPreferences.update(it.data.size)

                    // also update the stored wallet (only for global wallet)
                    walletPreferences.updateWallet(it.data)
                }
            }
            .logOnError()
    }

    /**
     * zipWith emits only once both the wallet and the tariff calls succeed, and the result fails
     * if either fails. Because getWallet gets a locationId here, nothing is stored locally.
     */
    fun getWalletWithTariffs(
        locationId: String,
        evseId: String
    ): Single<Pair<ListPaymentResponse, List<PaymentInfo>>> {
        return getWallet(locationId)
            .zipWith(
                apiService.getTariff(
                    appToken = userManager.appToken,
                    locationId = locationId,
                    connectorUid = evseId
                )
            ) { wallet, tariff ->
                wallet to tariff.data.getPaymentInfos()
            }
    }

    fun addStripeSource(request: PaymentStripeSourceRequest): Single<PaymentMethodModel> {
        return apiService.addStripeSourceToWallet(userManager.appToken, request)
            .doOnSuccess {
                // Runs only on success, so a failed add leaves the counter unchanged.
                paymentCounterPreferences.increment()
            }
            .logOnError()
    }

    fun addChargeCard(request: PaymentChargeCardRequest): Single<PaymentMethodModel> {
        return apiService.addChargeCardToWallet(userManager.appToken, request)
            .doOnSuccess {
                paymentCounterPreferences.increment()
            }
            .logOnError()
    }

    fun deletePaymentMethod(walletItemId: String): Completable {
        return apiService.deletePaymentMethod(userManager.appToken, walletItemId)
            .doOnComplete {
                // Runs only when the delete completes, so an error leaves the count as it was.
                paymentCounterPreferences.decrement()
            }
            .logOnError()
    }

    fun stripeSetupIntent(): Single<StripeSetupIntentResponse> = apiService.stripeSetupIntent(userManager.appToken)

    /**
     * Returns whatever the last update, increment or decrement left in preferences, which may
     * differ from the server if the wallet changed through other paths.
     */
    fun getPaymentMethodCount(): Int = paymentCounterPreferences.getPaymentCounter().get()
}
