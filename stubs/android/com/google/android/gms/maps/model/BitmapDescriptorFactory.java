// Stand-in for the Google Maps SDK (not runnable here): makes marker icons that hold a bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) throw new NullPointerException("image is null");
        return new BitmapDescriptor(image);
    }

    /** The default marker icon (no bitmap). */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(null);
    }
}
