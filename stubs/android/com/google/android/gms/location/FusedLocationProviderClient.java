// Stand-in for play-services-location (Google Play services are not available here): fed by
// Android's own LocationManager (which Robolectric shadows, so tests can set locations).
// lastLocation is the newest last-known location of the GPS and network providers; location
// updates are LocationListeners on those providers that forward each location to the callback.
// Registrations are kept per LocationManager, so any client can remove a callback.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static final Map<LocationManager, Map<LocationCallback, List<LocationListener>>> REGISTRATIONS =
            new WeakHashMap<>();

    private final Context context;

    FusedLocationProviderClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** Succeeds with the newest last-known location, or null; fails on a missing permission. */
    public Task<Location> getLastLocation() {
        LocationManager manager = manager();
        Location newest = null;
        try {
            for (String provider : PROVIDERS) {
                if (!manager.getAllProviders().contains(provider)) continue;
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(newest);
    }

    /**
     * Replaces any earlier registration of the callback. Updates arrive on looper (the main looper
     * when null), at most one per fastestInterval per provider.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        LocationManager manager = manager();
        Looper target = looper != null ? looper : Looper.getMainLooper();
        List<LocationListener> listeners = new ArrayList<>();
        synchronized (REGISTRATIONS) {
            unregister(manager, callback);
            for (String provider : PROVIDERS) {
                if (!manager.getAllProviders().contains(provider)) continue;
                LocationListener listener = location ->
                        callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, listener, target);
                listeners.add(listener);
            }
            Map<LocationCallback, List<LocationListener>> byCallback = REGISTRATIONS.get(manager);
            if (byCallback == null) {
                byCallback = new HashMap<>();
                REGISTRATIONS.put(manager, byCallback);
            }
            byCallback.put(callback, listeners);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (REGISTRATIONS) {
            unregister(manager(), callback);
        }
        return Tasks.forResult(null);
    }

    private void unregister(LocationManager manager, LocationCallback callback) {
        Map<LocationCallback, List<LocationListener>> byCallback = REGISTRATIONS.get(manager);
        if (byCallback == null) return;
        List<LocationListener> listeners = byCallback.remove(callback);
        if (listeners == null) return;
        for (LocationListener listener : listeners) manager.removeUpdates(listener);
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
