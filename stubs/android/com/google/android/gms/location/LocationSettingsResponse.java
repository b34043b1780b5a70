// Stand-in for play-services-location (Google Play services are not available here): the result
// of a successful settings check; it carries nothing.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {}
}
