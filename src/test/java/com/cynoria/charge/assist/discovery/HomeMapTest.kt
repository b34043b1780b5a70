/*
 * Exercises the home screen. DiscoveryAppTest helpers set up the device position and permission
 * state, and the tests then wait on the map camera, its markers and the view model's locations
 * value. The first test checks that the loaded locations match the visible box and the markers,
 * the list order and distances, and the FAB's two icons. The others cover the first-start
 * permission question, the location sheet and Back, and clustering with the open location kept
 * apart. The last calls getMarkersForLocations directly to fix the precedence of the marker types.
 */
package com.cynoria.charge.assist.discovery

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.homescreen.HomeScreenViewModel
import com.cynoria.charge.assist.ui.homescreen.LocationResource
import com.cynoria.charge.assist.utils.CommonUtils
import com.cynoria.charge.assist.utils.MarkerType
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J05 home map and list, J06 location sheet; the clustering and marker rules they rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeMapTest : DiscoveryAppTest() {

    /**
     * Resource id the FAB's current drawable was created from, read through Robolectric's shadow.
     * It tells the my-location icon from the back-to-top icon.
     */
    private fun fabIcon() = shadowOf(activity.findViewById<ImageView>(R.id.homeScreenFab).drawable).createdFromResId

    @Test
    fun homeShowsTheLocationsAroundTheDeviceOnTheMapAndInTheListAndMyLocationRecentres() {
        deviceAt(52.3738, 4.9055)
        locationAskedBefore()
        launchToHomeWithMarkers()
        // the map takes in the nearby locations and loads its box: the search bar's progress ends with
        // the box's answer, though the box is polled on
        idle(5_000)
        homeDoneLoading()
        gpsRunning()

        // the driver is now at the Zuidas: my-location brings the map there and loads what it shows
        moveDevice(52.3400, 4.8730)
        click(R.id.homeScreenFab)
        // Both parts must hold: the camera has moved to the device, and the box loaded around it
        // contains CYN-AMS-003.
        waitUntil("map around the device with its locations") { cameraNear(52.3400, 4.8730) && "CYN-AMS-003" in homeLocationIds() }
        waitUntil("the locations of the visible box, each with its marker") {
            // Every listed location must lie within the visible bounds on both axes, with
            // inclusive ranges. The set of marker positions must also equal the set of location
            // positions, so no marker is missing or extra.
            val visible = map().projection.visibleRegion.latLngBounds
            val shown = (home()!!.viewModel.locations.value as LocationResource.Locations).result.data!!
            shown.all { it.coordinates.latitude in visible.southwest.latitude..visible.northeast.latitude &&
                it.coordinates.longitude in visible.southwest.longitude..visible.northeast.longitude } &&
                shown.map { it.coordinates.latitude to it.coordinates.longitude }.toSet() ==
                map().markers.map { it.position.latitude to it.position.longitude }.toSet()
        }

        // the list: nearest first, and the button turns into "back to top"
        click(R.id.listRadioButton)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.listCoordinatorLayout).visibility)
        // Only laid-out rows are read, so they are compared against just the first names.size
        // entries of the view model's list.
        val names = rows(home()!!.requireView(), R.id.locationsRecyclerView, R.id.nameTextView).map { it[0] }
        assertEquals("Zuidas WTC Garage", names.first())
        val listed = (home()!!.viewModel.locations.value as LocationResource.Locations).result.data!!
        assertEquals(listed.map { it.name }.take(names.size), names)
        // the driver walks on: the next poll of the same box gives the rows their new distances
        moveDevice(52.3450, 4.8730)
        // The expected distance is computed once from the view model's user location after the
        // move. The row must show the same value formatted through R.string.KM.
        val zuidas = listed.first().getUserDistance(home()!!.viewModel.userLocation.value)!!
        waitUntil("distance from the new position") {
            row(home()!!.requireView(), R.id.locationsRecyclerView, R.id.nameTextView, "Zuidas WTC Garage")
                .findViewById<TextView>(R.id.distanceTextView).text.toString() == activity.getString(R.string.KM, CommonUtils.convertMetersToKm(zuidas))
        }
        // In list mode the FAB shows the up chevron, and switching back to the map restores the
        // location icon.
        assertEquals(R.drawable.ic_icon_chevron_up, fabIcon())
        click(R.id.mapRadioButton)
        assertEquals(R.drawable.ic_icon_location_current, fabIcon())

        // back in the centre, my-location recentres again (the camera is not kept locked)
        moveDevice(52.3738, 4.9055)
        // The FAB was tapped earlier in this test, so clickAgain waits past the one-second
        // debounce.
        clickAgain(activity.findViewById(R.id.homeScreenFab))
        waitUntil("map recentred on the device") { cameraNear(52.3738, 4.9055) && "CYN-AMS-001" in homeLocationIds() }
    }

    @Test
    fun onTheFirstStartTheAppAsksForTheLocationAndWithoutItShowsAmsterdam() {
        gpsOn()
        launchToHome()
        // a few seconds after the first start the app asks; the driver doesn't allow it
        waitUntil("permission question", timeoutMs = 20_000) { alert(R.string.location_access_required) != null }
        tapAlertButton(R.string.location_access_required, R.id.dialogButtonNegative)
        // CYN-AMS-001 listed first marks the load of the fallback area, since no device position
        // is available.
        waitUntil("locations around Amsterdam") { map().markers.isNotEmpty() && homeLocationIds().firstOrNull() == "CYN-AMS-001" }
        // The my-location layer stays off while permission is refused.
        assertEquals(false, map().isMyLocationEnabled)

        // my-location asks again
        click(R.id.homeScreenFab)
        waitUntil("permission question again") { alert(R.string.location_access_required) != null }
    }

    @Test
    fun aLocationsSheetListsItsChargersAndOpensOne() {
        deviceAt(52.3738, 4.9055)
        locationAskedBefore()
        launchToHomeWithMarkers()
        centreMapOn(52.3738, 4.9055)

        openLocationOnMap(52.3784, 4.9009, "Centraal Station Garage")
        // Opening a sheet switches the view model to LOCATION_SELECTED, and the second Back below
        // must return it to MAP.
        assertEquals(HomeScreenViewModel.Mode.LOCATION_SELECTED, home()!!.viewModel.mode.value)
        assertTrue(detail()!!.requireView().findViewById<TextView>(R.id.locationAddressTextView).text.contains("Prins Hendrikkade 20"))
        val evses = sheetEvses()
        assertEquals(listOf("Bay 1", "Bay 2"), evses.map { it.first })
        assertEquals(activity.getString(R.string.available_for_charging), evses[0].second)
        assertEquals(activity.getString(R.string.unavailable_for_charging), evses[1].second)
        // the marker of the open location is drawn above the others
        assertEquals(1f, markerAt(52.3784, 4.9009)!!.zIndex)

        tapSheetEvse("Bay 1")
        waitUntil("charge management") { currentDestination == R.id.chargeManagementFragment }
        // The tapped row's location and EVSE ids arrive as the destination fragment's arguments.
        val args = currentFragment()!!.requireArguments()
        assertEquals("CYN-AMS-001", args.getString("locationId"))
        assertEquals("NL-CYN-E0101", args.getString("evseId"))

        // back to the sheet; Back then closes the sheet instead of leaving the app
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("home with the sheet") { home() != null && detail()?.view != null }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("sheet closed") { detail() == null }
        assertEquals(R.id.homeScreenFragment, currentDestination)
        assertEquals(HomeScreenViewModel.Mode.MAP, home()!!.viewModel.mode.value)
    }

    @Test
    fun zoomedOutLocationsClusterATapZoomsInAndTheOpenLocationStaysApart() {
        deviceAt(52.3738, 4.9055)
        locationAskedBefore()
        launchToHomeWithMarkers()
        centreMapOn(52.3738, 4.9055)
        openLocationOnMap(52.3784, 4.9009, "Centraal Station Garage")
        idle(1_000)

        // Zoom 9 around the city centre widens the box so the view model loads the Amsterdam
        // locations.
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(52.36, 4.89), 9f))
        waitUntil("the Amsterdam locations in the box") { homeLocationIds().count { it.startsWith("CYN-AMS") } >= 9 }
        idle()
        val amsterdam = (home()!!.viewModel.locations.value as LocationResource.Locations).result.data!!.filter { it.city == "Amsterdam" }
        // one cluster marker for the others, the open location apart at its own place
        waitUntil("the open location apart and one cluster") { markerAt(52.3784, 4.9009) != null && clusterMarkers().size == 1 }
        val cluster = clusterMarkers().single()
        // Fewer markers than Amsterdam locations shows that some were merged into the cluster.
        assertTrue(map().markers.size < amsterdam.size)

        map().performMarkerClick(cluster)
        // A cluster tap must zoom the camera beyond 11.
        waitUntil("zoomed in on the cluster") { map().cameraPosition.zoom > 11f }
        waitUntil("a marker for each location of the cluster") {
            // CYN-AMS-001 is the open location and was never in the cluster, so it is excluded.
            amsterdam.filter { it.id != "CYN-AMS-001" }.all { markerAt(it.coordinates.latitude, it.coordinates.longitude) != null }
        }
    }

    @Test
    fun markersShowAlarmBeforeFavouriteBeforeAvailability() {
        deviceAt(52.3738, 4.9055)
        locationAskedBefore()
        launchToHomeWithMarkers()
        val vm = home()!!.viewModel
        val locations = (vm.locations.value as LocationResource.Locations).result.data!!
        val centraal = locations.first { it.id == "CYN-AMS-001" }   // 1 of 2 available
        val ndsm = locations.first { it.id == "CYN-AMS-004" }       // 1 of 2 available
        val amstel = locations.first { it.id == "CYN-AMS-005" }     // 2 of 2 available
        // The reminder goes straight into the store, with no server call, so CYN-AMS-004 counts as
        // having an alarm.
        singleton<com.cynoria.charge.assist.utils.AlertStore>("alertStoreImpl").addReminder("CYN-AMS-004", "work")

        // CYN-AMS-001 and CYN-AMS-004 are favourites and amstel is the selected location.
        // CYN-AMS-004 is both a favourite and alarmed, which tests which type wins.
        val markers = vm.getMarkersForLocations(listOf(centraal, ndsm, amstel), setOf("CYN-AMS-001", "CYN-AMS-004"), amstel)
            .associateBy { it.id }
        assertEquals(MarkerType.ALARM, markers.getValue("CYN-AMS-004").type)
        // An alarm marker carries no connector counts.
        assertNull(markers.getValue("CYN-AMS-004").totalConnectors)
        // Favourite variants share the FAVOURITE prefix, and the 1-of-2 availability still rides
        // along on the marker.
        assertTrue(markers.getValue("CYN-AMS-001").type.name.startsWith("FAVOURITE"))
        assertEquals(1 to 2, markers.getValue("CYN-AMS-001").let { it.availableConnectors to it.totalConnectors })
        // Neither favourite nor alarmed, so its type comes from availability alone.
        assertEquals(MarkerType.AVAILABLE_1, markers.getValue("CYN-AMS-005").type)
        // The selected location's marker is flagged and kept out of clustering, which is what
        // keeps the open location apart in the cluster test.
        assertEquals(true, markers.getValue("CYN-AMS-005").isSelected)
        assertEquals(false, markers.getValue("CYN-AMS-005").isClusterable)
    }
}
