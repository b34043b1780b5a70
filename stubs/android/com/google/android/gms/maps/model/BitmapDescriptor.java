// Stand-in for the Google Maps SDK (not runnable here): a marker icon; it just holds the bitmap
// (null for the default marker icon).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Stand-in addition (for tests): the icon's bitmap, or null for the default marker. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
