/*
 * Routes items flagged clusterable to the parent's distance-based clustering and wraps each other
 * item in its own one-item cluster held in a private list. getClusters joins both sets, so
 * unclustered items show at every zoom, and clear and remove act on both groups.
 */
package com.cynoria.charge.assist.maps

import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.cynoria.charge.assist.utils.MarkerItem

class ClusterableAlgorithm: NonHierarchicalDistanceBasedAlgorithm<MarkerItem>() {

    private val markers: MutableCollection<Cluster<MarkerItem>> = mutableListOf()

    override fun addItem(item: MarkerItem?): Boolean {
        return when {
            item == null -> false
            item.isClusterable -> super.addItem(item)
            else -> {
                // Non-clusterable items are always shown as their own single-item cluster
                markers.add(SelectedLocationCluster(item))
                false
            }
        }
    }

    override fun clearItems() {
        super.clearItems()
        markers.clear()
    }

    override fun removeItem(item: MarkerItem?): Boolean = when (item) {
        null -> false
        else -> {
            // Every stored cluster has one item, so single() finds it; matching goes by id.
            markers.removeAll { it.items.single().id == item.id }
            super.removeItem(item)
        }
    }

    override fun getClusters(zoom: Float): Set<Cluster<MarkerItem>> {
        val clusters = super.getClusters(zoom)
        return clusters + markers
    }
}
