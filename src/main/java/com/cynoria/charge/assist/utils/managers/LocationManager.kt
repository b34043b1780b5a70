/*
 * Holds the latest selected location, map viewport, device location and permission state as
 * replaying streams that UI code pushes to and observes. Each setter emits into its own
 * BehaviorSubject, so a new subscriber at once gets the most recent value, or nothing if none was
 * pushed yet. Permission grants are read live from the application context, while the "already
 * asked" flag is delegated to SharedPreferencesManager.
 */
package com.cynoria.charge.assist.utils.managers

import android.Manifest
import android.content.Context
import android.location.Location
import com.cynoria.charge.assist.models.GeoViewPort
import com.cynoria.charge.assist.ui.homescreen.LocationSelectedModel
import com.cynoria.charge.assist.utils.SharedPreferencesManager
import com.cynoria.charge.assist.utils.extensions.permissionGranted
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocationManager @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val sharedPreferencesManager: SharedPreferencesManager,
) {

    /**
     * Every subject is exposed only through hide(), so observers cannot cast it back and emit
     * values themselves.
     */
    private val _selectedLocation = BehaviorSubject.create<LocationSelectedModel>()
    val selectedLocation: Observable<LocationSelectedModel> = _selectedLocation.hide()

    private val _moveMap = BehaviorSubject.create<GeoViewPort>()
    val moveMap: Observable<GeoViewPort> = _moveMap.hide()

    private val _userLocation = BehaviorSubject.create<Location>()
    val userLocation: Observable<Location> = _userLocation.hide()

    private val _permissionState = BehaviorSubject.create<PermissionState>()
    val permissionState: Observable<PermissionState> = _permissionState.hide()

    fun setLocation(locationSelection: LocationSelectedModel) {
        _selectedLocation.onNext(locationSelection)
    }

    fun updateUserLocation(location: Location) {
        _userLocation.onNext(location)
    }

    fun moveMapToBoundingBox(viewPort: GeoViewPort) {
        _moveMap.onNext(viewPort)
    }

    /**
     * True only when both fine and coarse location are granted; holding only coarse still returns
     * false.
     */
    fun isLocationGranted(): Boolean {
        return appContext.permissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
                appContext.permissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    fun updatePermissionState(state: PermissionState) {
        _permissionState.onNext(state)
    }

    /**
     * Delegates to SharedPreferencesManager instead of keeping this flag in one of the streams
     * above.
     */
    fun hasRequestedLocationPermission(): Boolean {
        return sharedPreferencesManager.hasRequestedLocationPermission()
    }

    fun setLocationPermissionRequested() {
        sharedPreferencesManager.setLocationPermissionRequested()
    }
}
