// Stand-in for the Google Maps SDK (not runnable here): builds camera changes for the in-memory
// map: centre on a point (keeping or setting the zoom), or fit a box into the view.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate(map -> new CameraPosition(latLng, map.getCameraPosition().zoom));
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(map -> new CameraPosition(latLng, map.clampZoom(zoom)));
    }

    /**
     * Centres on the box and picks the largest zoom (up to the map's maximum) at which the box fits
     * into the view less padding pixels on every side. A zero-size box gets the maximum zoom.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(map -> {
            int[] size = map.viewSize();
            float density = map.density();
            double world0 = Projection.worldSize(0f, density);
            double west = Projection.x(bounds.southwest.longitude, world0);
            double east = Projection.x(bounds.northeast.longitude, world0);
            if (east < west) east += world0; // box crosses the 180th meridian
            double north = Projection.y(bounds.northeast.latitude, world0);
            double south = Projection.y(bounds.southwest.latitude, world0);
            double availableWidth = Math.max(1, size[0] - 2 * padding);
            double availableHeight = Math.max(1, size[1] - 2 * padding);
            double zoomX = east - west > 0 ? log2(availableWidth / (east - west)) : Double.POSITIVE_INFINITY;
            double zoomY = south - north > 0 ? log2(availableHeight / (south - north)) : Double.POSITIVE_INFINITY;
            float zoom = map.clampZoom((float) Math.min(zoomX, zoomY));
            LatLng centre = new LatLng(
                    Projection.latitude((north + south) / 2.0, world0),
                    Projection.longitude((west + east) / 2.0, world0));
            return new CameraPosition(centre, zoom);
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }
}
