/*
 * Fetches geo search results for a text query. It passes the user's coordinates when a location is
 * known and null for both when it is not, and errors pass through logOnError.
 */
package com.cynoria.charge.assist.repository

import android.location.Location

import com.cynoria.charge.assist.api.ApiService
import com.cynoria.charge.assist.models.GeoSearchModel
import com.cynoria.charge.assist.utils.extensions.logOnError

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GeoRepository @Inject constructor(private val apiService: ApiService) {


    fun getLocations(query: String, userLocation: Location?): Single<List<GeoSearchModel>> {
        return apiService.getGeoLocations(query, userLocation?.latitude, userLocation?.longitude).logOnError()
    }

}
