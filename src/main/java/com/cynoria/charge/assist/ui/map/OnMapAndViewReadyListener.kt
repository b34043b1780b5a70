/*
 * Holds back a map callback until four signals have all arrived: the fragment's view is laid out,
 * the map object is ready, its content has loaded, and the caller reports that permissions were
 * requested. Each signal sets its flag and re-checks the gate, so arrival order doesn't matter.
 */
package com.cynoria.charge.assist.ui.map

import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

class OnMapAndViewReadyListener(
  private val mapFragment: SupportMapFragment,
  private val callback: (GoogleMap) -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener,
    OnMapReadyCallback,
    OnMapLoadedCallback {
  /**
   * The fragment's view must already exist when this is built, since requireView throws otherwise.
   */
  private val mapView: View = mapFragment.requireView()
  private var isMapReady = false
  private var isViewReady = false
  private var isMapLoaded = false
  private var isPermissionsRequested = false
  private var map: GoogleMap? = null

  init {
    registerListeners()
  }

  fun permissionsRequested() {
    isPermissionsRequested = true
    invokeCallbackIfReady()
  }

  override fun onGlobalLayout() {
    // Older platforms only offer the deprecated removal method.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) { // JELLY BEAN
      mapView.viewTreeObserver?.removeGlobalOnLayoutListener(this)
    } else {
      mapView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }
    isViewReady = true
    invokeCallbackIfReady()
  }

  override fun onMapLoaded() {
    isMapLoaded = true
    invokeCallbackIfReady()
  }

  override fun onMapReady(googleMap: GoogleMap) {
    map = googleMap
    // The loaded callback is attached only once the map exists, so isMapLoaded can never become
    // true before isMapReady.
    map?.setOnMapLoadedCallback(this)
    isMapReady = true
    invokeCallbackIfReady()
  }

  private fun registerListeners() {
    // A view already measured, say 1080×600, counts as laid out at once; a zero width or height
    // waits for the next layout pass.
    val mapViewExists = mapView.width != 0 && mapView.height != 0
    if (mapViewExists) {
      isViewReady = true
    } else {
      mapView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    mapFragment.getMapAsync(this)
  }

  private fun invokeCallbackIfReady() {
    if (isViewReady && isMapReady && isMapLoaded && isPermissionsRequested) {
      map?.let { callback(it) }
    }
  }
}
