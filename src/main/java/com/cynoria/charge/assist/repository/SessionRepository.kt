/*
 * Wraps the charging-session endpoints of ApiService and returns their results as RxJava Single or
 * Completable values. Each authenticated call reads userManager.appToken when the method is
 * invoked, so a Single built earlier keeps the token it was built with. Most methods pass one
 * request through with logOnError, while startSession rewrites HTTP errors through
 * ApiException.mapError. getChargeManagementData picks one of three builders that zip location,
 * tariff, status and settings requests into a ChargeManagementModel, sharing getEvseConnector and
 * getPaymentTariff.
 */
package com.cynoria.charge.assist.repository

import com.cynoria.charge.assist.api.ApiException
import com.cynoria.charge.assist.api.ApiService
import com.cynoria.charge.assist.models.ChargeManagementModel
import com.cynoria.charge.assist.models.CouponStatus
import com.cynoria.charge.assist.models.EvseModel
import com.cynoria.charge.assist.models.HighPriorityRequest
import com.cynoria.charge.assist.models.HighPriorityResponseModel
import com.cynoria.charge.assist.models.LocationModel
import com.cynoria.charge.assist.models.SessionHistoryModel
import com.cynoria.charge.assist.models.SessionPinResponse
import com.cynoria.charge.assist.models.SessionRatingRequest
import com.cynoria.charge.assist.models.StartRequest
import com.cynoria.charge.assist.models.StartResponse
import com.cynoria.charge.assist.models.StatusResponse
import com.cynoria.charge.assist.models.StopRequest
import com.cynoria.charge.assist.models.TariffResponse
import com.cynoria.charge.assist.models.VidStatus
import com.cynoria.charge.assist.models.WalletTariffItem
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository
import com.cynoria.charge.assist.utils.UserManager
import com.cynoria.charge.assist.utils.extensions.logOnError
import com.cynoria.charge.assist.utils.extensions.logPerformance

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

@Singleton
class SessionRepository @Inject constructor(
    private val apiService: ApiService,
    private val retrofit: Retrofit,
    private val appSettings: AppSettingsRepository,
    private val userManager: UserManager,
) {

    companion object {
        /**
         * Passed to apiService.getStatus only by the public getStatus; the status request in
         * getSessionChargeManagementData omits it.
         */
        private const val NUMBER_OF_DATA_POINTS = 200
    }

    fun startSession(request: StartRequest): Single<StartResponse> {
        // An HttpException is replaced by what ApiException.mapError builds from it with the
        // retrofit instance, keeping the original when mapError returns null; other throwables
        // pass through unchanged and still reach subscribers as onError.
        return apiService.startSession(userManager.appToken, request)
            .onErrorResumeNext { throwable ->
                // Intercept potential error
                val error = when (throwable) {
                    is HttpException -> ApiException.mapError(retrofit, throwable) ?: throwable
                    else -> throwable
                }
                Single.error(error)
            }
    }

    fun stopSession(request: StopRequest): Single<StatusResponse> {
        return apiService.stopSession(userManager.appToken, request).logOnError()
    }

    fun restartCharging(chargingSessionId: String): Single<StartResponse> {
        return apiService.restartSession(userManager.appToken, chargingSessionId).logOnError()
    }

    fun getStatus(chargeSessionId: String): Single<StatusResponse> {
        return apiService.getStatus(
            userManager.appToken,
            chargeSessionId,
            NUMBER_OF_DATA_POINTS
        ).logOnError()

    }

    fun getChargeManagementData(
        locationId: String,
        evseUid: String,
        sessionId: String? = null,
        connectorId: String? = null,
        sessionHistoryModel: SessionHistoryModel? = null,
    ): Single<ChargeManagementModel> {
        // Order picks the path: a non-null sessionHistoryModel wins even when sessionId is also
        // given, so sessionId "s1" plus a history model still builds from history; otherwise a
        // null sessionId takes the no-session path.
        return when {
            sessionHistoryModel != null -> getSessionCompletedTariff(
                sessionHistoryModel,
                locationId,
                evseUid
            )
            sessionId == null -> getNoSessionChargeManagementData(locationId, evseUid, connectorId)
            else -> getSessionChargeManagementData(locationId, evseUid, sessionId, connectorId)
        }.logOnError()
    }

    private fun getSessionCompletedTariff(
        sessionHistoryModel: SessionHistoryModel,
        locationId: String,
        evseUid: String,
    ): Single<ChargeManagementModel> {
        // Single.just only lifts the history into the zip, so the tariff request is the one
        // network call. The status is rebuilt from stored history, with empty strings and nulls
        // for positional fields history lacks, and both card flags fixed to false.
        return Single.zip(
            Single.just(sessionHistoryModel),
            apiService.getTariff(userManager.appToken, locationId, evseUid)
        ) { sessionHistory, tariffs ->
            ChargeManagementModel(
                location = sessionHistoryModel.location,
                sessionStatus = StatusResponse(
                    locationId = sessionHistoryModel.location.id,
                    evseUid = sessionHistoryModel.evseUid,
                    "",
                    status = sessionHistoryModel.status,
                    null,
                    energyInKwh = sessionHistoryModel.energyInKwh,
                    null,
                    totalCosts = sessionHistoryModel.retailCostInclVat,
                    startTime = sessionHistoryModel.startTime,
                    endTime = sessionHistoryModel.endTime,
                    "",
                    currency = sessionHistoryModel.currency,
                    null,
                    null,
                    null,
                    null,
                    null,
                    vidStatus = VidStatus.VID_NOT_AVAILABLE,
                    null,
                    "",
                    couponStatus = CouponStatus.NOT_APPLICABLE
                ),
                paymentMethod = sessionHistoryModel.paymentMethod,
                tariffs = tariffs.data,
                defaultTariff = tariffs.data?.first { it.isDefaultTariff },
                sessionTariff = tariffs.data?.first {
                    // Ids are compared with ==, so a null id on both sides counts as a match. Here
                    // and in defaultTariff, first throws NoSuchElementException when nothing
                    // matches, which RxJava delivers as an error of the zipped Single; a null
                    // tariffs.data gives null instead.
                    it.paymentMethod?.id == sessionHistory.paymentMethod?.id
                },
                allowExternalChargeCards = false,
                allowDirectCards = false,
            )
        }
    }

    private fun getNoSessionChargeManagementData(
        locationId: String,
        evseUid: String,
        connectorId: String?,
    ): Single<ChargeManagementModel> {
        // Location is fetched without the app token; firstOrError takes the first settings value
        // and fails the result if that stream completes empty.
        return Single.zip(
            apiService.getLocation(locationId),
            apiService.getTariff(userManager.appToken, locationId, evseUid),
            appSettings.settings.firstOrError(),
            { location, tariff, settings ->
                // Only show the selected connector
                val filteredLocation = location.copy(evses = listOf(getEvseConnector(connectorId, location, evseUid)))
                ChargeManagementModel(
                    location = filteredLocation,
                    sessionStatus = null,
                    paymentMethod = null,
                    tariffs = tariff.data,
                    defaultTariff = tariff.data?.first { it.isDefaultTariff },
                    sessionTariff = null,
                    allowDirectCards = settings.allowDirectCards,
                    allowExternalChargeCards = settings.allowExternalChargeCards,
                )
            })
    }

    private fun getSessionChargeManagementData(
        locationId: String,
        evseUid: String,
        sessionId: String,
        connectorId: String?
    ): Single<ChargeManagementModel> {
        // Adds live session status to the no-session requests; all four must succeed for the zip
        // to emit.
        return Single.zip(
            apiService.getLocation(locationId),
            apiService.getTariff(userManager.appToken, locationId, evseUid),
            apiService.getStatus(userManager.appToken, sessionId),
            appSettings.settings.firstOrError(),
            { location, tariffs, session, settings ->
                val paymentTariff = getPaymentTariff(tariffs, session)
                // Only show the selected connector
                val filteredLocation = location.copy(evses = listOf(getEvseConnector(connectorId, location, evseUid)))
                // paymentMethod comes from the matched tariff, so it is null whenever
                // getPaymentTariff returns null.
                ChargeManagementModel(
                    location = filteredLocation,
                    sessionStatus = session,
                    paymentMethod = paymentTariff?.paymentMethod,
                    tariffs = tariffs.data,
                    defaultTariff = tariffs.data?.first { it.isDefaultTariff },
                    sessionTariff = paymentTariff,
                    allowDirectCards = settings.allowDirectCards,
                    allowExternalChargeCards = settings.allowExternalChargeCards,
                )
            })
    }

    private fun getPaymentTariff(
        tariffs: TariffResponse,
        session: StatusResponse
    ): WalletTariffItem? {
        // Returns null only when tariffs.data is null; with a list present, first throws if no
        // payment method id equals session.paymentMethodId.
        return tariffs.data?.first {
            it.paymentMethod?.id == session.paymentMethodId
        }
    }

    /**
     * Throws NoSuchElementException when no evse has the given uid; without connectorId the evse
     * keeps all connectors.
     */
    private fun getEvseConnector(connectorId: String?, location: LocationModel, evseUid: String): EvseModel {
        return if (connectorId == null) {
            location.evses.first { it.uid == evseUid }
        } else {
            val evse  = location.evses.first { it.uid == evseUid }
            // For connectors "1" and "2" and connectorId "2" the copy holds only "2"; an unknown
            // id leaves an empty list.
            evse.copy(connectors = evse.connectors.filter { it.id == connectorId})
        }
    }

    fun requestHighPrioritySession(request: HighPriorityRequest): Single<HighPriorityResponseModel> {
        return apiService.setHighPrioritySession(userManager.appToken, request).logOnError()
    }

    fun sendSessionRating(chargeSessionId: String, request: SessionRatingRequest): Completable {
        // The session id precedes the token here and in the pin calls.
        return apiService.sendSessionRating(chargeSessionId, userManager.appToken, request).logOnError()
    }

    fun pinSession(chargeSessionId: String): Single<SessionPinResponse> {
        return apiService.pinSession(chargeSessionId, userManager.appToken).logPerformance().logOnError()
    }

    /**
     * Returns the Retrofit Response wrapper, so callers see the HTTP status, not only the parsed
     * body.
     */
    fun unpinSession(chargeSessionId: String): Single<Response<SessionPinResponse>> {
        return apiService.unpinSession(chargeSessionId, userManager.appToken).logPerformance().logOnError()
    }
}
