// Stand-in for android-maps-utils clustering (not available here): draws clusters as markers on
// the (in-memory) GoogleMap. On every change all its old markers are removed; a cluster that
// shouldRenderAsCluster accepts (by default 4 or more items) becomes one marker, otherwise each of
// its items becomes its own marker. The overridable hooks are called before each marker is added.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> {
    private static final int MIN_CLUSTER_SIZE = 4;
    private static final int[] BUCKETS = {10, 20, 50, 100, 200, 500, 1000};

    private final GoogleMap map;
    private final Map<Marker, Cluster<T>> clusterMarkers = new LinkedHashMap<>();
    private final Map<Marker, T> itemMarkers = new LinkedHashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    /** Replaces all markers drawn so far with markers for these clusters. */
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        for (Marker marker : clusterMarkers.keySet()) marker.remove();
        for (Marker marker : itemMarkers.keySet()) marker.remove();
        clusterMarkers.clear();
        itemMarkers.clear();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions()
                        .position(cluster.getPosition())
                        .icon(getDescriptorForCluster(cluster));
                onBeforeClusterRendered(cluster, options);
                clusterMarkers.put(map.addMarker(options), cluster);
            } else {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions()
                            .position(item.getPosition())
                            .title(item.getTitle())
                            .snippet(item.getSnippet());
                    onBeforeClusterItemRendered(item, options);
                    itemMarkers.put(map.addMarker(options), item);
                }
            }
        }
    }

    /** The cluster a marker of this renderer stands for, or null. */
    public Cluster<T> getCluster(Marker marker) {
        return clusterMarkers.get(marker);
    }

    /** The item a marker of this renderer stands for, or null. */
    public T getClusterItem(Marker marker) {
        return itemMarkers.get(marker);
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {}

    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {}

    /** Icon set on a cluster marker before onBeforeClusterRendered runs; default marker here. */
    protected BitmapDescriptor getDescriptorForCluster(Cluster<T> cluster) {
        return BitmapDescriptorFactory.defaultMarker();
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() >= MIN_CLUSTER_SIZE;
    }

    /** The size itself below 10, else the largest of 10, 20, 50, 100, 200, 500, 1000 not above it. */
    protected int getBucket(Cluster<T> cluster) {
        int size = cluster.getSize();
        if (size < BUCKETS[0]) return size;
        for (int i = 0; i < BUCKETS.length - 1; i++) {
            if (size < BUCKETS[i + 1]) return BUCKETS[i];
        }
        return BUCKETS[BUCKETS.length - 1];
    }

    /** "7" for buckets below 10, otherwise the bucket and a plus, e.g. "50+". */
    protected String getClusterText(int bucket) {
        if (bucket < BUCKETS[0]) return String.valueOf(bucket);
        return bucket + "+";
    }
}
