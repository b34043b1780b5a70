/*
 * Tracks whether satellite positioning is running and reports stops to the caller through
 * callback. Construction adds the manager as a lifecycle observer and starts listening if
 * permission was already granted. update turns listening on or off as permission changes, and a
 * lifecycle pause stops it. From API 24 a GnssStatus.Callback is used, and below that the
 * deprecated GpsStatus.Listener. Both set status on start and stop, but invoke callback only on
 * stop.
 */
package com.cynoria.charge.assist.ui.gps

import android.location.GnssStatus
import android.location.GpsStatus
import android.location.LocationManager
import android.os.Build

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Callback for getting GNSS status.
 *
 * Listens only while location permission is granted. When GNSS stops, callers will get [Event.Stopped] through the [callback].
 */
class GpsManager(
    lifecycle: Lifecycle,
    private var permissionGranted: Boolean,
    private val locationManager: LocationManager,
    private val callback: (Event) -> Unit
) : LifecycleObserver {

    /**
     * Written by whichever listener is active. It keeps its last value after stop() and does not
     * go back to Unknown.
     */
    var status = Event.Unknown

    /**
     * Held so that a later listen or stop can unregister the same instance.
     */
    private var gnssStatusCallback: GnssStatus.Callback? = null

    /**
     * Lazy, so a single listener instance exists and both add and remove use it. It is only
     * created on pre-N devices.
     */
    private val gpsStatusListener by lazy {
        GpsStatus.Listener {
            when (it) {
                GpsStatus.GPS_EVENT_STARTED -> {
                    status = Event.Running
                }
                GpsStatus.GPS_EVENT_STOPPED -> {
                    status = Event.Stopped
                    callback(Event.Stopped)
                }
            }
        }
    }

    init {
        lifecycle.addObserver(this)

        if (permissionGranted) {
            listen()
        }
    }

    /**
     * Stores the new permission value and then starts or stops listening to match it.
     */
    fun update(isLocationGranted: Boolean) {
        permissionGranted = isLocationGranted

        if (isLocationGranted) {
            listen()
        } else {
            stop()
        }
    }

    /**
     * Do not call unless location permission has been granted.
     */

    @Suppress("DEPRECATION")
    fun listen() {
        if (hasMinSdk()) {
            val callback = object : GnssStatus.Callback() {
                override fun onStarted() {
                    super.onStarted()
                    status = Event.Running
                }

                override fun onStopped() {
                    status = Event.Stopped
                    this@GpsManager.callback(Event.Stopped)
                }
            }
            // Any earlier callback is unregistered first, so repeated listen calls, such as
            // update(true) twice, leave one registration.
            gnssStatusCallback?.let { locationManager.unregisterGnssStatusCallback(it) }
            locationManager.registerGnssStatusCallback(callback)
            gnssStatusCallback = callback
        } else {
            locationManager.addGpsStatusListener(gpsStatusListener)
        }
    }

    @Suppress("DEPRECATION")
    fun stop() {
        if (hasMinSdk()) {
            gnssStatusCallback?.let { locationManager.unregisterGnssStatusCallback(it) }
        } else {
            locationManager.removeGpsStatusListener(gpsStatusListener)
        }
    }

    /**
     * Only pause is observed. Listening starts again only when update(true) or listen is called.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        stop()
    }

    /**
     * API 24, where GnssStatus callbacks became available.
     */
    private fun hasMinSdk() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
}
