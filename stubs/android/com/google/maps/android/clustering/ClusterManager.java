// Stand-in for android-maps-utils clustering (not available here): keeps the items in a
// distance-based algorithm; cluster() groups them at the map's current zoom and hands the groups
// to the renderer, which puts markers on the (in-memory) GoogleMap. Runs synchronously on the
// calling thread. Marker taps passed in via onMarkerClick reach the cluster / item listeners.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.Collection;
import java.util.Collections;

public class ClusterManager<T extends ClusterItem> implements
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final GoogleMap map;
    private NonHierarchicalDistanceBasedAlgorithm<T> algorithm = new NonHierarchicalDistanceBasedAlgorithm<>();
    private DefaultClusterRenderer<T> renderer;
    private boolean animate = true;
    private float lastZoom = Float.NaN;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    /** Stored only: markers are never animated here. */
    public void setAnimation(boolean animate) {
        this.animate = animate;
    }

    public NonHierarchicalDistanceBasedAlgorithm<T> getAlgorithm() {
        return algorithm;
    }

    /** Replaces the algorithm; items added to the old one are not carried over. */
    public void setAlgorithm(NonHierarchicalDistanceBasedAlgorithm<T> algorithm) {
        this.algorithm = algorithm;
    }

    public DefaultClusterRenderer<T> getRenderer() {
        return renderer;
    }

    /** Replaces the renderer; markers drawn by the old one are removed. */
    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        if (this.renderer != null && this.renderer != renderer) {
            this.renderer.onClustersChanged(Collections.<Cluster<T>>emptySet());
        }
        this.renderer = renderer;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    /** Adds each item through the algorithm; true if any was added. The map changes on cluster(). */
    public boolean addItems(Collection<T> items) {
        boolean changed = false;
        for (T item : items) {
            changed |= algorithm.addItem(item);
        }
        return changed;
    }

    /** Empties the algorithm; the map changes on cluster(). */
    public void clearItems() {
        algorithm.clearItems();
    }

    /** Groups the items at the current zoom and redraws the markers. */
    public void cluster() {
        lastZoom = map.getCameraPosition().zoom;
        renderer.onClustersChanged(algorithm.getClusters(lastZoom));
    }

    /** Re-clusters when the zoom changed since the last cluster(). */
    @Override
    public void onCameraIdle() {
        if (map.getCameraPosition().zoom != lastZoom) cluster();
    }

    /** Sends a tap on one of the renderer's markers to the cluster or item listener. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) {
            return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        }
        T item = renderer.getClusterItem(marker);
        if (item != null) {
            return clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
        }
        return false;
    }

    /** No info window listeners are offered here, so taps on info windows do nothing. */
    @Override
    public void onInfoWindowClick(Marker marker) {}
}
