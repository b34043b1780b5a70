// Stand-in for the Google Maps SDK (not runnable here): the part of the in-memory map the view
// shows, as a latitude/longitude box (computed by Projection from the camera and view size).
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
