// Stand-in for the Google Maps SDK (not runnable here): turns the in-memory camera (target, zoom)
// and the map view's size into the visible latitude/longitude box, using the Web Mercator
// projection with 256 dp tiles (the world is 256 * density * 2^zoom pixels wide).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * This stub offers only getVisibleRegion; the real Projection also converts between screen points
 * and LatLng (toScreenLocation, fromScreenLocation).
 */
public final class Projection {
    static final double TILE_SIZE_DP = 256.0;
    private static final double MAX_LATITUDE = 85.05112878;

    private final VisibleRegion visibleRegion;

    Projection(CameraPosition camera, int widthPx, int heightPx, float density) {
        double world = worldSize(camera.zoom, density);
        double cx = x(camera.target.longitude, world);
        double cy = y(camera.target.latitude, world);
        double top = Math.max(0.0, cy - heightPx / 2.0);
        double bottom = Math.min(world, cy + heightPx / 2.0);
        double west;
        double east;
        if (widthPx >= world) {
            west = -180.0;
            east = 180.0;
        } else {
            west = longitude(cx - widthPx / 2.0, world);
            east = longitude(cx + widthPx / 2.0, world);
        }
        visibleRegion = new VisibleRegion(new LatLngBounds(
                new LatLng(latitude(bottom, world), west),
                new LatLng(latitude(top, world), east)));
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }

    static double worldSize(float zoom, float density) {
        return TILE_SIZE_DP * density * Math.pow(2.0, zoom);
    }

    static double x(double longitude, double world) {
        return (longitude + 180.0) / 360.0 * world;
    }

    static double y(double latitude, double world) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }

    static double longitude(double x, double world) {
        return x / world * 360.0 - 180.0;
    }

    static double latitude(double y, double world) {
        double n = Math.PI - 2.0 * Math.PI * y / world;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
