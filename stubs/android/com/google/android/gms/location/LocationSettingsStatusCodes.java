// Stand-in for play-services-location (Google Play services are not available here): the status
// code a failed settings check reports (same value as CommonStatusCodes.RESOLUTION_REQUIRED).
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes {
    public static final int RESOLUTION_REQUIRED = CommonStatusCodes.RESOLUTION_REQUIRED;

    private LocationSettingsStatusCodes() {}
}
