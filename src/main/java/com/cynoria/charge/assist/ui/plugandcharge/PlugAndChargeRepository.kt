/*
 * Wraps three ApiService calls, passing userManager.appToken, read fresh on each call, so callers
 * supply only the payload. Results come back as an Rx Single or Completable, and the request runs
 * only when one is subscribed.
 */
package com.cynoria.charge.assist.ui.plugandcharge

import com.cynoria.charge.assist.api.ApiService
import com.cynoria.charge.assist.models.PncChangePaymentMethodRequest
import com.cynoria.charge.assist.models.VidMapping
import com.cynoria.charge.assist.utils.UserManager
import com.cynoria.charge.assist.utils.extensions.logOnError
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PlugAndChargeRepository @Inject constructor(
    private val apiService: ApiService,
    private val userManager: UserManager
) {

    /**
     * Sends sessionId and email together in one PnCRegistrationRequest, and the resulting
     * VidMapping is passed through logOnError.
     */
    fun registerPnC(sessionId: String, email: String): Single<VidMapping> =
        apiService.registerForPnC(userManager.appToken, PnCRegistrationRequest(sessionId, email)).logOnError()

    fun deregisterPnC(): Completable =
        apiService.deregisterFromPnC(userManager.appToken).logOnError()

    /**
     * The chosen id is wrapped in a PncChangePaymentMethodRequest; an empty Completable result
     * means only that the call finished.
     */
    fun updatePaymentMethod(paymentMethodId: String): Completable =
        apiService.updatePaymentMethod(userManager.appToken, PncChangePaymentMethodRequest(paymentMethodId))
}
