/*
 * Declares the backend HTTP endpoints as a Retrofit interface: each method maps one verb and path
 * to its arguments, which become path segments, query parameters or a JSON body. Almost every call
 * returns an RxJava Single or Completable, and the request runs only when the result is
 * subscribed. One call is a coroutine suspend function instead. Most user-scoped calls carry the
 * app token, either in the path or as an appToken query parameter, so callers need it first.
 * Location queries share one set of filter parameters, and the receipt and export calls stream
 * their bodies instead of parsing them.
 */
package com.cynoria.charge.assist.api

import com.cynoria.charge.assist.models.AppSettingsModel
import com.cynoria.charge.assist.models.AppUpdatedRequest
import com.cynoria.charge.assist.models.ApplyCouponRequest
import com.cynoria.charge.assist.models.ApplyCouponResponse
import com.cynoria.charge.assist.models.AuthorizeAccountResponse
import com.cynoria.charge.assist.models.GeoListResponseLocationModel
import com.cynoria.charge.assist.models.GeoSearchModel
import com.cynoria.charge.assist.models.HealthIssueModel
import com.cynoria.charge.assist.models.HighPriorityRequest
import com.cynoria.charge.assist.models.HighPriorityResponseModel
import com.cynoria.charge.assist.models.ListPaymentResponse
import com.cynoria.charge.assist.models.ListSessionHistoryResponse
import com.cynoria.charge.assist.models.LocationModel
import com.cynoria.charge.assist.models.LocationSearchModel
import com.cynoria.charge.assist.models.NotifyLocationRequest
import com.cynoria.charge.assist.models.PaymentChargeCardRequest
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.models.PaymentStripeSourceRequest
import com.cynoria.charge.assist.models.PersonalChargerRequest
import com.cynoria.charge.assist.models.PersonalChargerSettingsModel
import com.cynoria.charge.assist.models.PncChangePaymentMethodRequest
import com.cynoria.charge.assist.models.QrRequest
import com.cynoria.charge.assist.models.QrResponse
import com.cynoria.charge.assist.models.RequestChargeCardUrlResponse
import com.cynoria.charge.assist.models.SessionPinResponse
import com.cynoria.charge.assist.models.SessionRatingRequest
import com.cynoria.charge.assist.models.StartRequest
import com.cynoria.charge.assist.models.StartResponse
import com.cynoria.charge.assist.models.StatusResponse
import com.cynoria.charge.assist.models.StopRequest
import com.cynoria.charge.assist.models.StripeSetupIntentResponse
import com.cynoria.charge.assist.models.TariffResponse
import com.cynoria.charge.assist.models.TokenModel
import com.cynoria.charge.assist.models.VidMapping
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationRequest
import com.cynoria.charge.assist.utils.UserManager

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Name of the correlation-id header; no method below declares it, so it has to be attached or read
 * outside these annotations.
 */
const val HEADER_CORRELATION_ID = "X-Correlation-ID"
/**
 * Retrofit leaves out any query parameter whose argument is null, so the nullable filters below
 * are optional: passing null drops the filter instead of sending an empty value.
 */
interface ApiService {
    /**
     * Same path as putToken; only the verb differs, and both yield a TokenModel.
     */
    @GET("/v1.0/token/{appToken}")
    fun getToken(@Path("appToken") appToken: String) : Single<TokenModel>

    @PUT("/v1.0/token/{appToken}")
    fun putToken(@Path("appToken") appToken: String) : Single<TokenModel>

    /**
     * Sends the QrRequest as the JSON body; decoding is done by the server, not in the app.
     */
    @POST("/v1.0/qr/")
    fun decodeQR(@Body body: QrRequest) : Single<QrResponse>

    /**
     * radius defaults to null, so a caller that omits it sends no radius parameter at all.
     */
    @GET("/v1.0/Geo/search/")
    fun getGeoLocations(@Query("q") searchTerm:String, @Query("userLatitude") latitude:Double?, @Query("userLongitude") longitude:Double?, @Query("radius") radiusMeters:Int? = null) : Single<List<GeoSearchModel>>

    /**
     * The groupIds filter is marked encoded, so Retrofit inserts the string as given and the
     * caller must percent-encode it first. The three Boolean filters are dropped when null, while
     * powerType, connectorType and restrictedAccess are always sent.
     */
    @GET("/v2.0/locations/search")
    fun getLocationsBySearch(
        @Query("q") searchTerm: String,
        @Query("userLatitude") latitude: Double?,
        @Query("userLongitude") longitude: Double?,
        @Query("filter.appToken") appToken: String,
        @Query("filter.isAvailable") isAvailable: Boolean?,
        @Query("filter.isFavorite") isFavorite: Boolean? = null,
        @Query("filter.directPayEnabled") isDirectPay: Boolean?,
        @Query("filter.powerType") powerType: String,
        @Query("filter.connectorType") connectorType: String,
        @Query("filter.groupIds", encoded = true) userGroupsFilter: String,
        @Query("filter.restrictedAccess") includeAccessRestricted: Boolean,
    ): Single<LocationSearchModel>

    /**
     * Latitude and longitude fall back to the UserManager constants when omitted; passing null
     * explicitly drops the parameter instead.
     */
    @GET("/v2.0/locations/nearby")
    fun getLocationsNearby(
        @Query("latitude") latitude: Double? = UserManager.Constants.DEFAULT_USER_LATITUDE,
        @Query("longitude") longitude: Double? = UserManager.Constants.DEFAULT_USER_LONGITUDE,
        @Query("filter.appToken") appToken: String,
        @Query("filter.isAvailable") isAvailable: Boolean?,
        @Query("filter.isFavorite") isFavorite: Boolean?,
        @Query("filter.directPayEnabled") isDirectPay: Boolean?,
        @Query("filter.powerType") powerType: String,
        @Query("filter.connectorType") connectorType: String,
        @Query("filter.groupIds", encoded = true) userGroupsFilter: String,
    ): Single<GeoListResponseLocationModel>

    /**
     * A v1 lookup by id with no filters, unlike getLocationDetails, which adds appToken and
     * groupIds filters on the v2 path.
     */
    @GET("/v1.0/locations/{locationId}")
    fun getLocation(@Path("locationId") locationId: String): Single<LocationModel>

    @GET("/v2.0/locations/{id}")
    fun getLocationDetails(
        @Path("id") id: String,
        @Query("filter.appToken") appToken: String,
        @Query("filter.groupIds", encoded = true) userGroupsFilter: String,
    ): Single<LocationModel>

    /**
     * The box is given by its bottom-left and top-right corners. The user position is separate and
     * optional, and groupIds follows the same pre-encoded rule as the other filter.groupIds
     * parameters.
     */
    @GET("/v2.0/locations/boundingbox")
    fun getLocationsInBox(
        @Query("bottomLeftLat") bottomLeftLat: Double,
        @Query("bottomLeftLng") bottomLeftLng: Double,
        @Query("topRightLat") topRightLat: Double,
        @Query("topRightLng") topRightLng: Double,
        @Query("userLatitude") userLatitude: Double?,
        @Query("userLongitude") userLongitude: Double?,

        @Query("filter.appToken") appToken: String,
        @Query("filter.isAvailable") isAvailable: Boolean?,
        @Query("filter.isFavorite") isFavorite: Boolean?,
        @Query("filter.directPayEnabled") isDirectPay: Boolean?,
        @Query("filter.powerType") powerType: String,
        @Query("filter.connectorType") connectorType: String,

        @Query("filter.groupIds", encoded = true) groupIds: String,
    ): Single<GeoListResponseLocationModel>


    /**
     * Uses the same defaulting as getLocationsNearby: omitted coordinates take the UserManager
     * constants.
     */
    @GET("/v2.0/favorites/{appToken}/locations")
    fun getFavorites(
        @Path("appToken") appToken: String,
        @Query("userLatitude") userLatitude: Double? = UserManager.Constants.DEFAULT_USER_LATITUDE,
        @Query("userLongitude") userLongitude: Double? = UserManager.Constants.DEFAULT_USER_LONGITUDE,
    ) : Single<GeoListResponseLocationModel>

    /**
     * addFavorite and removeFavorite share one path and differ only in verb. As Completables they
     * ignore any response body and only report success or failure.
     */
    @POST("/v2.0/favorites/{appToken}/location/{id}")
    fun addFavorite(
        @Path("appToken") appToken:String,
        @Path("id") id:String,
    ) : Completable


    @DELETE("/v2.0/favorites/{appToken}/location/{id}")
    fun removeFavorite(
        @Path("appToken") appToken:String,
        @Path("id") id:String,
    ) : Completable

    /**
     * `alert` means notify, not an actual alert
     */
    @POST("/v2.0/locations/{id}/alert/")
    fun addAlert(
        @Path("id") id: String,
        @Body notifyLocationRequest: NotifyLocationRequest,
    ): Completable

    /**
     * `alert` means notify, not an actual alert
     */
    @HTTP(method = "DELETE", path = "/v2.0/locations/{id}/alert/", hasBody = true)
    fun removeAlert(
        @Path("id") id: String,
        @Body notifyLocationRequest: NotifyLocationRequest,
    ): Completable

    /**
     * locationId is optional and is left out of the query when null.
     */
    @GET("/v2.0/payment/{appToken}/wallet")
    fun getWallet(
        @Path("appToken") appToken: String,
        @Query("locationId") locationId:String?,
    ): Single<ListPaymentResponse>

    @DELETE("/v2.0/payment/{appToken}/{paymentId}")
    fun deletePaymentMethod(
        @Path("appToken") appToken: String,
        @Path("paymentId") paymentId: String,
    ): Completable

    /**
     * The JSON body describes the Stripe source, and the server answers with the resulting payment
     * method.
     */
    @PUT("/v2.0/payment/{appToken}/stripesource")
    fun addStripeSourceToWallet(
        @Path("appToken") appToken: String,
        @Body paymentStripeSourceRequest: PaymentStripeSourceRequest,
    ): Single<PaymentMethodModel>

    /**
     * This is the only suspend function here, so it must be called from a coroutine. Because it
     * returns Response, HTTP error codes do not throw; the caller must check isSuccessful and the
     * body itself.
     */
    @GET("/v2.0/payment/{appToken}/requestChargeCardUrl")
    suspend fun requestChargeCardUrl(
        @Path("appToken") appToken:String,
    ): Response<RequestChargeCardUrlResponse>

    /**
     * Mirrors addStripeSourceToWallet for charge cards and returns the created payment method in
     * the same way.
     */
    @PUT("/v2.0/payment/{appToken}/chargecard")
    fun addChargeCardToWallet(
        @Path("appToken") appToken: String,
        @Body paymentChargeCardRequest: PaymentChargeCardRequest
    ): Single<PaymentMethodModel>

    /**
     * A POST with no body; only the token in the path identifies the account.
     */
    @POST("/v2.0/payment/{appToken}/stripeSetupIntent")
    fun stripeSetupIntent(
        @Path("appToken") appToken: String,
    ): Single<StripeSetupIntentResponse>

    @POST("/v1/coupon/{appToken}")
    fun applyCouponForSession(
        @Path("appToken") appToken: String,
        @Body body: ApplyCouponRequest): Single<ApplyCouponResponse>

    /**
     * From here on the session calls pass appToken as a query parameter rather than in the path.
     */
    @POST("/v1.0/session/start")
    fun startSession(@Query("appToken") appToken:String, @Body body:StartRequest) : Single<StartResponse>

    @POST("/v1.0/session/stop")
    fun stopSession(@Query("appToken") appToken:String, @Body body:StopRequest) : Single<StatusResponse>

    /**
     * Unlike pinSession, the result is wrapped in Response, so a non-2xx unpin still succeeds the
     * Single and the caller must inspect the status code. pinSession instead fails its Single on
     * such codes.
     */
    @POST("/v1.0/session/{chargeSessionId}/unpin")
    fun unpinSession(@Path("chargeSessionId") chargeSessionId:String, @Query("appToken") appToken:String) : Single<Response<SessionPinResponse>>

    @POST("/v1.0/session/{chargeSessionId}/pin")
    fun pinSession(@Path("chargeSessionId") chargeSessionId:String, @Query("appToken") appToken:String) : Single<SessionPinResponse>

    /**
     * Both values are query parameters and no body is sent.
     */
    @POST("/v1.0/session/restart")
    fun restartSession(@Query("appToken") appToken:String, @Query("chargeSessionId") chargeSessionId: String) : Single<StartResponse>

    @POST("/v1.0/session/highpriority")
    fun setHighPrioritySession(@Query("appToken") appToken: String, @Body body: HighPriorityRequest): Single<HighPriorityResponseModel>

    @POST("/v1.0/session/{chargeSessionId}/rating")
    fun sendSessionRating(@Path("chargeSessionId") chargeSessionId: String,
                          @Query("appToken") appToken: String,
                          @Body sessionRatingRequest: SessionRatingRequest): Completable

    /**
     * maxDataPoints is optional and omitted when null.
     */
    @GET("/v1.0/session/status")
    fun getStatus(@Query("appToken") appToken:String,
                  @Query("chargeSessionId") chargeSessionId:String,
                  @Query("maxDataPoints") maxDataPoints:Int? = null) : Single<StatusResponse>

    /**
     * The payment-method and date filters are marked encoded, so the caller supplies already
     * URL-encoded strings. Null values drop the filter.
     */
    @GET("/v1.0/token/{appToken}/sessions/")
    fun getSessions(
        @Path("appToken") appToken: String,
        @Query("filter.PaymentMethodIds", encoded = true) paymentMethodIds: String?,
        @Query("filter.DateTimeFrom", encoded = true) dateTimeFrom: String?,
        @Query("filter.DateTimeTo", encoded = true) dateTimeTo: String?,
        @Query("filter.sortDesc") sortDesc: Boolean?,
    ): Single<ListSessionHistoryResponse>

    @GET("/v1.0/receipts/{appToken}/session/{chargeSessionId}")
    @Streaming
    fun downloadReceipt(@Path("appToken") appToken: String,
                       @Path("chargeSessionId") chargeSessionId: String): Single<ResponseBody>

    /**
     * These parameters are not marked encoded, so Retrofit encodes the date strings itself, unlike
     * getSessions. sortDesc is sent as true unless overridden, and the nullable defaults are
     * omitted.
     */
    @GET("/v1.0/Token/{appToken}/sessions/export")
    @Streaming
    fun downloadTransactionOverview(
        @Path("appToken") appToken: String,
        @Query("filter.paymentMethodIds") paymentMethodId: String?,
        @Query("filter.dateTimeFrom") dateTimeFrom: String?,
        @Query("filter.dateTimeTo") dateTimeTo: String?,
        @Query("exportDateTime") exportDateTime: String? = null,
        @Query("filter.chargeSessionId") chargeSessionId: String = "",
        @Query("filter.paymentMethodType") paymentMethodType: String? = null,
        @Query("sortDesc") sortDesc: Boolean = true,
        ): Single<ResponseBody>

    /**
     * Calls the same export path, narrowed to one session by its id alone, with no date or payment
     * filters.
     */
    @GET("/v1.0/Token/{appToken}/sessions/export")
    @Streaming
    fun downloadSingleTransactionOverview(
        @Path("appToken") appToken: String,
        @Query("filter.chargeSessionId") chargeSessionId: String,
    ): Single<ResponseBody>

    @POST("/v1.0/token/{appToken}/appversion")
    fun submitAppVersion(@Path("appToken") appToken: String, @Body appUpdatedRequest: AppUpdatedRequest): Completable

    /**
     * The path placeholder is evseUid while the argument is named connectorUid. The value becomes
     * the segment after the location id.
     */
    @GET("/v1.0/tariff/{appToken}/evse/{locationId}/{evseUid}")
    fun getTariff(@Path("appToken") appToken:String, @Path("locationId") locationId:String, @Path("evseUid") connectorUid:String) : Single<TariffResponse>

    /**
     * Neither this call nor getAppSettings takes a token or any parameter.
     */
    @GET("/v1.0/healthissues/")
    fun getCAStatus() : Single<List<HealthIssueModel>>

    @GET("/v1.0/subscriptions/settings")
    fun getAppSettings() : Single<AppSettingsModel>

    /**
     * registerForPnC, updatePaymentMethod and deregisterFromPnC all share the Vid path keyed only
     * by the app token. Only registration returns data, a VidMapping.
     */
    @POST("/v1.0/Vid/{appToken}/register")
    fun registerForPnC(@Path("appToken") appToken: String, @Body body: PnCRegistrationRequest): Single<VidMapping>

    @POST("/v1.0/Vid/{appToken}/changepaymentmethod")
    fun updatePaymentMethod(@Path("appToken") appToken: String, @Body body: PncChangePaymentMethodRequest): Completable

    /**
     * A POST with no body; the account is identified solely by the token in the path.
     */
    @POST("/v1.0/accounts/{appToken}/authorize")
    fun authorize(@Path("appToken") appToken: String): Single<AuthorizeAccountResponse>

    @POST("/v1.0/Vid/{appToken}/deregister")
    fun deregisterFromPnC(@Path("appToken") appToken: String): Completable


    /**
     * The token and the evse uid are both path segments. The settings change travels in the JSON
     * body, and the server returns the resulting settings model.
     */
    @PUT("/v1.0/token/{appToken}/personalCharger/{evseuid}/settings/")
    fun updatePersonalCharger(@Path("appToken") appToken: String,
                              @Path("evseuid") evseuid: String,
                              @Body body: PersonalChargerRequest): Single<PersonalChargerSettingsModel>

}
