/*
 * Wraps a location lookup outcome: either a GeoListResponseLocationModel result or the Throwable
 * that ended the lookup.
 */
package com.cynoria.charge.assist.ui.homescreen

import com.cynoria.charge.assist.models.GeoListResponseLocationModel

sealed class LocationResource {
    data class Locations(
        val result: GeoListResponseLocationModel,
    ) : LocationResource()

    data class Error(
        val throwable: Throwable,
    ) : LocationResource()
}
