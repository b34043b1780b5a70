/*
 * Immutable marker data for the Maps clustering library, holding the station id, icon type and
 * optional connector counts.
 */
package com.cynoria.charge.assist.utils

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class MarkerItem(
    val id: String,
    val isSelected: Boolean,
    val type: MarkerType = MarkerType.UNAVAILABLE,
    val totalConnectors: Int? = null,
    val availableConnectors: Int? = null,
    override val position: LatLng,
    override val title: String = "",
    override val snippet: String = ""
) : ClusterItem {

    /**
     * Only unselected markers count as clusterable.
     */
    val isClusterable: Boolean
        get() = !isSelected

}
