/*
 * Builds location queries and alert calls against ApiService. Each call fills in the app token
 * from UserManager and the current filter choices from FiltersManager. Search, nearby and map-box
 * lookups share the same filter mapping. Alert calls also keep AlertRepository in step once the
 * server call completes. Every method returns an RxJava Single or Completable for the caller to
 * subscribe to.
 */
package com.cynoria.charge.assist.repository

import android.location.Location
import com.google.android.gms.maps.model.LatLngBounds
import com.cynoria.charge.assist.api.ApiService
import com.cynoria.charge.assist.models.GeoListResponseLocationModel
import com.cynoria.charge.assist.models.LocationModel
import com.cynoria.charge.assist.models.LocationSearchModel
import com.cynoria.charge.assist.models.NotifyLocationRequest
import com.cynoria.charge.assist.utils.FiltersManager
import com.cynoria.charge.assist.utils.UserManager
import com.cynoria.charge.assist.utils.extensions.logOnError
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocationRepository @Inject constructor(
    private val api: ApiService,
    private val userManager: UserManager,
    private val filtersManager: FiltersManager,
    private val alertRepository: AlertRepository
) {

    /**
     * Filters and token are read as arguments when this method is called, so a later filter change
     * needs a new call. A null location sends null coordinates. A missing polarity, connector type
     * or group filter is sent as an empty string. Only this lookup sends the semi-public charger
     * flag.
     */
    fun getLocationsBySearch(query: String, userLocation: Location?, userGroupsFilter: String?): Single<LocationSearchModel> =
        api.getLocationsBySearch(
            searchTerm = query,
            latitude = userLocation?.latitude,
            longitude = userLocation?.longitude,
            appToken = userManager.appToken,
            isAvailable = filtersManager.filterStatusAvailable,
            isDirectPay = filtersManager.filterPaymentOptionsMobilePay,
            powerType = filtersManager.filterPolarity?.filterString.orEmpty(),
            connectorType = filtersManager.filterConnectorType?.standard.orEmpty(),
            userGroupsFilter = userGroupsFilter.orEmpty(),
            includeAccessRestricted = filtersManager.semiPublicCharger
        ).logOnError()

    /**
     * Uses the same filter mapping as search, and isFavorite is passed through unchanged, null
     * included.
     */
    fun getLocationsNearby(
        userLocation: Location?,
        isFavorite: Boolean?,
        userGroupsFilter: String?
    ): Single<GeoListResponseLocationModel> =
        api.getLocationsNearby(
            latitude = userLocation?.latitude,
            longitude = userLocation?.longitude,
            appToken = userManager.appToken,
            isAvailable = filtersManager.filterStatusAvailable,
            isFavorite = isFavorite,
            isDirectPay = filtersManager.filterPaymentOptionsMobilePay,
            powerType = filtersManager.filterPolarity?.filterString.orEmpty(),
            connectorType = filtersManager.filterConnectorType?.standard.orEmpty(),
            userGroupsFilter = userGroupsFilter.orEmpty()
        ).logOnError()

    /**
     * Map bounds become two corners. For example, southwest (59.9, 10.7) and northeast (60.0,
     * 10.8) send bottomLeftLat 59.9, bottomLeftLng 10.7, topRightLat 60.0 and topRightLng 10.8.
     * The user location is sent separately and may be null.
     */
    fun getLocationsInBox(
        latLngBounds: LatLngBounds,
        userLocation: Location?,
        isFavorite: Boolean?,
        userGroupsFilter: String?
    ): Single<GeoListResponseLocationModel> =
        api.getLocationsInBox(
            bottomLeftLat = latLngBounds.southwest.latitude,
            bottomLeftLng = latLngBounds.southwest.longitude,
            topRightLat = latLngBounds.northeast.latitude,
            topRightLng = latLngBounds.northeast.longitude,
            userLatitude = userLocation?.latitude,
            userLongitude = userLocation?.longitude,
            appToken = userManager.appToken,
            isAvailable = filtersManager.filterStatusAvailable,
            isFavorite = isFavorite,
            isDirectPay = filtersManager.filterPaymentOptionsMobilePay,
            powerType = filtersManager.filterPolarity?.filterString.orEmpty(),
            connectorType = filtersManager.filterConnectorType?.standard.orEmpty(),
            groupIds = userGroupsFilter.orEmpty()
        ).logOnError()

    /**
     * Needs only the token and the group filter, and a null filter is sent as an empty string.
     */
    fun getLocationDetails(id: String, userGroupsFilter: String?): Single<LocationModel> =
        api.getLocationDetails(
            id = id,
            appToken = userManager.appToken,
            userGroupsFilter = userGroupsFilter.orEmpty()
        ).logOnError()

    /**
     * The default request is built on each call, so it carries the app token current at that
     * moment.
     */
    fun addAlert(locationId: String, request: NotifyLocationRequest = NotifyLocationRequest(userManager.appToken)): Completable =
        api.addAlert(locationId, request).doOnComplete {
            // Runs only if the server call completes, so an error skips scheduling the
            // auto-cancel.
            alertRepository.scheduleAutoCancel(locationId)
        }.logOnError()

    fun removeAlert(locationId: String, request: NotifyLocationRequest = NotifyLocationRequest(userManager.appToken)): Completable =
        api.removeAlert(locationId, request).doOnComplete {
            // Reached only after the server call completes, so a failed removal does not cancel
            // the local alert.
            alertRepository.cancel(locationId)
        }.logOnError()

}
