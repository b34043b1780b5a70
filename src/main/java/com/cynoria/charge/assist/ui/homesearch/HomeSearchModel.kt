/*
 * Pairs one location search result with the list of geographic matches found for it.
 */
package com.cynoria.charge.assist.ui.homesearch

import com.cynoria.charge.assist.models.GeoSearchModel
import com.cynoria.charge.assist.models.LocationSearchModel

data class HomeSearchModel (
  val locationData: LocationSearchModel,
  val geoLocations: List<GeoSearchModel>
)
