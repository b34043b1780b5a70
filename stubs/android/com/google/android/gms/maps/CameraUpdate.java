// Stand-in for the Google Maps SDK (not runnable here): a camera change, worked out against the
// in-memory map (its current camera and view size) when the map applies it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Target {
        CameraPosition resolve(GoogleMap map);
    }

    private final Target target;

    CameraUpdate(Target target) {
        this.target = target;
    }

    CameraPosition resolve(GoogleMap map) {
        return target.resolve(map);
    }
}
