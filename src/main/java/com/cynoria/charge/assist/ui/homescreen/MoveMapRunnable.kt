/*
 * Deferred task that moves the fragment's map to the location's coordinates, using the zoom tied
 * to the selection's source.
 */
package com.cynoria.charge.assist.ui.homescreen

import com.cynoria.charge.assist.models.LocationModel
import com.cynoria.charge.assist.utils.extensions.toLatLng

class MoveMapRunnable(
    private val fragment: HomeScreenFragment,
    private val location: LocationModel,
    private val selection: LocationSelectedModel
) : Runnable {
    override fun run() {
        fragment.moveMapToLatLng(location.coordinates.toLatLng(), zoom = selection.source.zoom)
    }
}
