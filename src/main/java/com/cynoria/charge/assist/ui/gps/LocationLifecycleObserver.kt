/*
 * Drives device location for a lifecycle owner through Play services fused location. If permission
 * was never requested, it waits TRIGGER_DELAY once the lifecycle is created and then checks
 * location settings. Otherwise it only publishes Granted or Denied to the app LocationManager. A
 * settings check that passes with permission fetches the last known location, starts updates and
 * publishes Granted. If it passes without permission, callbacks.onPermissionRequired runs. If
 * settings need changing, callbacks.onResolutionRequired runs. Updates are requested on each
 * resume and removed on each pause, and every location goes to locationManager.updateUserLocation.
 */
package com.cynoria.charge.assist.ui.gps

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.os.Looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.coroutineScope

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.cynoria.charge.assist.utils.CrashlyticsManager
import com.cynoria.charge.assist.utils.extensions.permissionGranted
import com.cynoria.charge.assist.utils.managers.LocationManager
import com.cynoria.charge.assist.utils.managers.PermissionState

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

/**
 * Manage location lifecycle.
 *
 * Check for location permission and either:
 * 1. App has location permission - Manage updates through lifecycles
 * 2. App does not have location permission - Ask [callbacks] to start the permission flow
 */
class LocationLifecycleObserver(
    lifecycle: Lifecycle,
    private val appContext: Context,
    private val locationManager: LocationManager,
    private val crashlytics: CrashlyticsManager,
    private val callbacks: LocationLifecycleCallbacks
) : LifecycleObserver {

    /**
     * Asks for a fix every 10 s, at most every 5 s, at high accuracy. The same request feeds the
     * settings check, so that check asks whether settings allow high accuracy.
     */
    private val locationRequest = LocationRequest.create()
        .apply {
            interval = UPDATE_INTERVAL
            fastestInterval = FASTEST_INTERVAL
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

    private val locationSettingsRequest = LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest)
        .build()

    /**
     * A null result is ignored. Otherwise each non-null location in a batch is forwarded in order,
     * so the last one in the batch ends up as the latest.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult?) {
            super.onLocationResult(result)
            result?.locations
                ?.filterNotNull()
                ?.forEach { location ->
                    locationManager.updateUserLocation(location)
                }
        }
    }

    companion object {
        private val UPDATE_INTERVAL = TimeUnit.SECONDS.toMillis(10)
        private val FASTEST_INTERVAL = TimeUnit.SECONDS.toMillis(5)

        /**
         * 1000 + 3000 = 4000 ms before the first settings check.
         */
        private val TRIGGER_DELAY = TimeUnit.SECONDS.toMillis(1) + TimeUnit.SECONDS.toMillis(3)

        /**
         * Only builds the observer; lifecycle registration happens in init.
         */
        fun register(
            lifecycle: Lifecycle,
            appContext: Context,
            locationManager: LocationManager,
            crashlytics: CrashlyticsManager,
            callbacks: LocationLifecycleCallbacks
        ): LocationLifecycleObserver {
            return LocationLifecycleObserver(
                lifecycle,
                appContext,
                locationManager,
                crashlytics,
                callbacks
            )
        }
    }

    init {
        lifecycle.addObserver(this)

        if (!locationManager.hasRequestedLocationPermission()) {
            // launchWhenCreated holds the block until the lifecycle is at least CREATED. The scope
            // is cancelled on destroy, so an owner destroyed within 4 s never runs the check.
            lifecycle.coroutineScope.launchWhenCreated {
                delay(TRIGGER_DELAY)
                checkLocationSettings()
            }
        } else {
            // The permission was asked for before, so there is no prompt; the current state is
            // only published.
            val permissionState =
                if (this.locationManager.isLocationGranted()) PermissionState.Granted
                else PermissionState.Denied
            locationManager.updatePermissionState(permissionState)
        }
    }

    /**
     * The public way to rerun the settings and permission check.
     */
    fun updated() {
        checkLocationSettings()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Does nothing without permission; pairs with the removal in onPause.
        requestLocationUpdates()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        LocationServices
            .getFusedLocationProviderClient(appContext)
            .removeLocationUpdates(locationCallback)
    }

    /**
     * Triggers a request to turn on location
     *
     * If user has GPS turned off in settings, launch the correct final user flow. Otherwise,
     * continue onto permission flow
     */
    private fun checkLocationSettings() {
        LocationServices.getSettingsClient(appContext)
            .checkLocationSettings(locationSettingsRequest)
            .addOnCompleteListener { task ->
                try {
                    // Throws the task's ApiException when the settings check failed, which sends
                    // the failure cases to the catch below.
                    task.getResult(ApiException::class.java)
                    if (isLocationGranted()) {
                        requestLastKnownLocation()
                        requestLocationUpdates()
                        locationManager.updatePermissionState(PermissionState.Granted)
                    } else {
                        callbacks.onPermissionRequired()
                    }
                } catch (exception: ApiException) {
                    // Any other status code is dropped, with no callback and no log.
                    when (exception.statusCode) {
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                            try {
                                val resolvableApiException =
                                    exception as ResolvableApiException
                                callbacks.onResolutionRequired(resolvableApiException)
                            } catch (exception: Exception) {
                                crashlytics.logException(exception)
                            }
                        }
                    }
                }
            }
    }

    private fun requestLocationUpdates() {
        if (isLocationGranted()) {
            LocationServices.getFusedLocationProviderClient(appContext).requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.myLooper()
            )
        }
    }

    private fun requestLastKnownLocation() {
        if (isLocationGranted()) {
            LocationServices.getFusedLocationProviderClient(appContext)
                .lastLocation
                .addOnSuccessListener { location ->
                    if (location != null) {
                        locationManager.updateUserLocation(location)
                    }
                }
        }
    }

    private fun isLocationGranted(): Boolean {
        val isCoarsePermissionGranted = appContext.permissionGranted(
            ACCESS_COARSE_LOCATION
        )
        val isFinePermissionGranted = appContext.permissionGranted(
            ACCESS_FINE_LOCATION
        )

        // Both permissions are required, so a coarse-only grant counts as not granted and leads to
        // onPermissionRequired.
        return isCoarsePermissionGranted && isFinePermissionGranted
    }
}
