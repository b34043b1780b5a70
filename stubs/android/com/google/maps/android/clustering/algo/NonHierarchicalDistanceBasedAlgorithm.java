// Stand-in for android-maps-utils clustering (not available here): keeps items in a list and, for
// a zoom level, groups them by screen distance. Going through the items in the order they were
// added, each item not yet grouped starts a cluster at its own position and takes in every other
// ungrouped item lying within 100 pixels of it horizontally and vertically (Web Mercator, 256 px
// world at zoom 0). An item with no neighbour becomes a one-item cluster.
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> {
    private static final double MAX_DISTANCE_PX = 100.0;
    private static final double TILE_SIZE_PX = 256.0;

    private final List<T> items = new ArrayList<>();

    public NonHierarchicalDistanceBasedAlgorithm() {}

    /** False if the item is already held. */
    public boolean addItem(T item) {
        synchronized (items) {
            if (items.contains(item)) return false;
            return items.add(item);
        }
    }

    public boolean removeItem(T item) {
        synchronized (items) {
            return items.remove(item);
        }
    }

    public void clearItems() {
        synchronized (items) {
            items.clear();
        }
    }

    public Set<Cluster<T>> getClusters(float zoom) {
        List<T> snapshot;
        synchronized (items) {
            snapshot = new ArrayList<>(items);
        }
        double world = TILE_SIZE_PX * Math.pow(2.0, zoom);
        int count = snapshot.size();
        double[] xs = new double[count];
        double[] ys = new double[count];
        for (int i = 0; i < count; i++) {
            LatLng position = snapshot.get(i).getPosition();
            xs[i] = (position.longitude + 180.0) / 360.0 * world;
            double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, position.latitude))));
            ys[i] = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
        }
        boolean[] grouped = new boolean[count];
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        for (int i = 0; i < count; i++) {
            if (grouped[i]) continue;
            grouped[i] = true;
            StaticCluster<T> cluster = new StaticCluster<>(snapshot.get(i).getPosition());
            cluster.items.add(snapshot.get(i));
            for (int j = i + 1; j < count; j++) {
                if (grouped[j]) continue;
                double dx = Math.abs(xs[i] - xs[j]);
                dx = Math.min(dx, world - dx); // the world wraps around at the 180th meridian
                double dy = Math.abs(ys[i] - ys[j]);
                if (dx <= MAX_DISTANCE_PX && dy <= MAX_DISTANCE_PX) {
                    grouped[j] = true;
                    cluster.items.add(snapshot.get(j));
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    private static final class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final LatLng position;
        private final List<T> items = new ArrayList<>();

        StaticCluster(LatLng position) {
            this.position = position;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return Collections.unmodifiableList(items);
        }

        @Override
        public int getSize() {
            return items.size();
        }

        @Override
        public String toString() {
            return "StaticCluster{position=" + position + ", size=" + items.size() + "}";
        }
    }
}
