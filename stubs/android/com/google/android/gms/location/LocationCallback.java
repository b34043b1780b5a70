// Stand-in for play-services-location (Google Play services are not available here): receives the
// locations FusedLocationProviderClient forwards from Android's LocationManager.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public LocationCallback() {}

    public void onLocationResult(LocationResult result) {}
}
