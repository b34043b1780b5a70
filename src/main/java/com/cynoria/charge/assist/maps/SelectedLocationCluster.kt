/*
 * Presents one marker item as a cluster of size one at that item's position, so it can be returned
 * beside real clusters.
 */
package com.cynoria.charge.assist.maps

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.cynoria.charge.assist.utils.MarkerItem

internal class SelectedLocationCluster(private val item: MarkerItem) : Cluster<MarkerItem> {
    override fun getPosition(): LatLng {
        return item.position
    }

    override fun getItems(): Collection<MarkerItem> {
        return setOf(item)
    }

    override fun getSize(): Int {
        return 1
    }
}
