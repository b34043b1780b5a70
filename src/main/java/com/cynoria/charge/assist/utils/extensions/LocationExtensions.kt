/*
 * Converts an Android Location or a GeoLocation into a map LatLng by copying latitude and
 * longitude.
 */
package com.cynoria.charge.assist.utils.extensions

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.cynoria.charge.assist.models.GeoLocation

fun Location.toLatLng(): LatLng{
  return LatLng(latitude, longitude)
}

fun GeoLocation.toLatLng(): LatLng{
  return LatLng(latitude, longitude)
}
