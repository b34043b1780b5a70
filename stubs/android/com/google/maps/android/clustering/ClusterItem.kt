// Stand-in for android-maps-utils clustering (not available here): a point the ClusterManager
// can group. Kotlin properties, so project data classes can override them as `val`s.
package com.google.maps.android.clustering

import com.google.android.gms.maps.model.LatLng

interface ClusterItem {
    val position: LatLng
    val title: String?
    val snippet: String?
}
