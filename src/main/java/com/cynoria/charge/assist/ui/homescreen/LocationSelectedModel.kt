/*
 * Pairs a location id with a LocationSelectionSource value as one immutable selection.
 */
package com.cynoria.charge.assist.ui.homescreen

data class LocationSelectedModel(
    val locationId: String,
    val source: LocationSelectionSource,
)
