// Stand-in for the Google Maps SDK (not runnable here): told when SupportMapFragment's in-memory
// map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
