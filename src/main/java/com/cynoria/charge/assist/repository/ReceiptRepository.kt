/*
 * Downloads transaction overviews and receipts as raw response bodies through the ApiService bound
 * under AppModule.EXTENDED_TIMEOUT, passing the user's app token on each call. The request's
 * isSingle flag chooses between the per-session endpoint and the filtered range endpoint.
 */
package com.cynoria.charge.assist.repository

import com.cynoria.charge.assist.api.ApiService
import com.cynoria.charge.assist.di.AppModule
import com.cynoria.charge.assist.models.TransactionOverviewRequest
import com.cynoria.charge.assist.utils.UserManager
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.ResponseBody

@Singleton
class ReceiptRepository @Inject constructor(
    @Named(AppModule.EXTENDED_TIMEOUT) private val api: ApiService,
    private val userManager: UserManager
) {
    /**
     * Downloads an overview of transactions.
     */
    fun downloadTransactionOverview(request: TransactionOverviewRequest): Single<ResponseBody> {
        // requireNotNull runs while the Single is being built. A missing sessionId therefore
        // throws IllegalArgumentException directly to the caller instead of arriving as onError.
        return if (request.isSingle) {
            api.downloadSingleTransactionOverview(
                appToken = userManager.appToken,
                chargeSessionId = requireNotNull(
                    request.sessionId,
                    { "Session Id is required for downloading a single session transaction overview" }
                )
            )
        } else {
            // A missing sessionId is sent as an empty string, and the payment type is sent as its
            // enum name or null.
            api.downloadTransactionOverview(
                appToken = userManager.appToken,
                paymentMethodId = request.paymentMethodIds,
                dateTimeFrom = request.dateTimeFrom,
                dateTimeTo = request.dateTimeTo,
                chargeSessionId = request.sessionId ?: "",
                paymentMethodType = request.paymentMethodType?.name,
                sortDesc = request.sortDesc
            )
        }
    }

    fun downloadReceipt(sessionId: String): Single<ResponseBody> {
        return api.downloadReceipt(
            appToken = userManager.appToken,
            chargeSessionId = sessionId
        )
    }
}
