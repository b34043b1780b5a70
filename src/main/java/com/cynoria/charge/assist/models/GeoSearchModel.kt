/*
 * Describes one place search result that Gson maps from JSON keys. A helper measures how far the
 * result lies from the user.
 */
package com.cynoria.charge.assist.models

import android.location.Location
import com.google.gson.annotations.SerializedName

data class GeoSearchModel(
    @SerializedName("id") val id: String,
    @SerializedName("dist") val dist: Double?,
    @SerializedName("coordinates") val coordinates: GeoLocation,
    @SerializedName("viewPort") val viewPort: GeoViewPort,
    @SerializedName("address") val address: String,
    @SerializedName("name") val name: String,
    @SerializedName("city") val city: String,
    @SerializedName("postalCode") val postalCode: String,
    @SerializedName("country") val country: String
) {
    /**
     * Returns null when no user location is given. Otherwise it builds a temporary Location at the
     * result's coordinates and returns the distance in meters as a Float.
     */
    fun getUserDistance(userLocation: Location?) = userLocation?.let { user ->
        Location("").apply {
            this@GeoSearchModel.coordinates.let {
                latitude = it.latitude
                longitude = it.longitude
            }
        }.let { destination ->
            user.distanceTo(destination)
        }
    }
}
