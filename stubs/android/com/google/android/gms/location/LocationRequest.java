// Stand-in for play-services-location (Google Play services are not available here): how often
// and how accurately location updates are wanted. FusedLocationProviderClient uses
// fastestInterval as the minimum time between updates from Android's LocationManager.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 60 * 60 * 1000L;
    private long fastestInterval = 10 * 60 * 1000L;
    private int priority = 102; // balanced power and accuracy

    private LocationRequest() {}

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public long getInterval() { return interval; }
    public void setInterval(long millis) { interval = millis; }

    public long getFastestInterval() { return fastestInterval; }
    public void setFastestInterval(long millis) { fastestInterval = millis; }

    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
}
