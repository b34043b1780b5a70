package com.cynoria.charge.assist.discovery

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.camera.core.CameraStandIn
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.AppTest
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.MainActivity
import com.cynoria.charge.assist.ui.homescreen.HomeScreenFragment
import com.cynoria.charge.assist.ui.homescreen.LocationResource
import com.cynoria.charge.assist.ui.homescreen.detail.LocationDetailFragment
import com.cynoria.charge.assist.widget.Alert
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import dagger.hilt.internal.GeneratedComponentManagerHolder
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Helpers of the discovery jobs' tests (home map and list, location sheet and its screens, search,
 * filters, favourites, QR): a device position, the way past the first-start login screen, and
 * reading what the screens show.
 */
abstract class DiscoveryAppTest : AppTest() {

    val app: Application get() = RuntimeEnvironment.getApplication()

    @After
    fun noCameraFrames() {
        CameraStandIn.framePath = null
    }

    private val locationService get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** A mail app is installed on the phone. */
    fun mailAppInstalled() {
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("mail.app", "mail.app.Compose"))
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName("mail.app", "mail.app.Compose"),
            IntentFilter(Intent.ACTION_SEND).apply { addDataType("*/*"); addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /** Grants the location permissions and puts the device, GPS on, at [lat]/[lng]. */
    fun deviceAt(lat: Double, lng: Double) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        gpsOn()
        shadowOf(locationService).simulateLocation(position(lat, lng))
    }

    /** Location is switched on in the device's settings (GPS provider on). */
    fun gpsOn() {
        shadowOf(locationService).setLocationEnabled(true)
        shadowOf(locationService).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** As on a later start: the app asked for the location permission before (no delayed first-start check). */
    fun locationAskedBefore() {
        app.getSharedPreferences("preferences_file", Context.MODE_PRIVATE).edit()
            .putBoolean("requestedLocationPermission", true).commit()
    }

    /** The GPS engine reports that it runs (the my-location button recentres only then). */
    fun gpsRunning() {
        shadowOf(locationService).simulateGnssStatusStarted()
        idle()
    }

    /** The device reports a new position to the app's location updates (which take one per 5 s at most). */
    fun moveDevice(lat: Double, lng: Double) {
        idle(5_000)
        shadowOf(locationService).simulateLocation(position(lat, lng))
        idle()
    }

    private fun position(lat: Double, lng: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; time = System.currentTimeMillis(); accuracy = 5f
        elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
    }

    /** Starts the app, taps the first-start login screen's skip button and waits for the home screen. */
    fun launchToHome(): MainActivity {
        launchAsGuest()
        waitUntil("home screen's view") { home()?.view != null }
        return activity
    }

    /** Launches to home and waits until the first locations are on the map. */
    fun launchToHomeWithMarkers() {
        launchToHome()
        waitUntil("markers on the map") { map().markers.isNotEmpty() }
    }

    fun cameraNear(lat: Double, lng: Double) =
        map().cameraPosition.target.let { Math.abs(it.latitude - lat) < 0.002 && Math.abs(it.longitude - lng) < 0.002 }

    /** The device reports [lat]/[lng] and the driver taps my-location: waits until the map shows that area's locations. */
    fun centreMapOn(lat: Double, lng: Double) {
        gpsRunning()
        moveDevice(lat, lng)
        click(R.id.homeScreenFab)
        waitUntil("map around $lat,$lng") { cameraNear(lat, lng) && home()!!.viewModel.state.value == com.cynoria.charge.assist.ui.homescreen.HomeScreenViewModel.State.VIEWBOX }
        idle(1_500)
    }

    /** Waits until the home screen loads nothing (its search bar shows no progress). */
    fun homeDoneLoading() {
        waitUntil("home done loading") { home()?.view?.findViewById<View>(R.id.searchProgressBar)?.visibility != View.VISIBLE }
    }

    /** The top fragment of the navigation host (a dialog destination included). */
    fun currentFragment(): Fragment? {
        val host = activity.supportFragmentManager.findFragmentById(R.id.navigationHostFragment) as NavHostFragment
        return host.childFragmentManager.fragments.lastOrNull()
    }

    val destinationName: String? get() = currentDestination?.let { activity.resources.getResourceEntryName(it) }

    fun screen(): View = currentFragment()!!.requireView()

    fun home(): HomeScreenFragment? = currentFragment() as? HomeScreenFragment

    fun map(): GoogleMap {
        val mapFragment = home()!!.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        var map: GoogleMap? = null
        mapFragment.getMapAsync { map = it }
        idle()
        return map!!
    }

    /** The marker of a single location at [lat]/[lng] (a location's marker carries its item's title, a cluster's none). */
    fun markerAt(lat: Double, lng: Double): Marker? =
        map().markers.firstOrNull { it.title != null && it.position.latitude == lat && it.position.longitude == lng }

    fun clusterMarkers(): List<Marker> = map().markers.filter { it.title == null }

    /** Ids of the locations the home screen shows (the map's markers and the list rows come from them). */
    fun homeLocationIds(): List<String> =
        (home()!!.viewModel.locations.value as? LocationResource.Locations)?.result?.data.orEmpty().map { it.id }

    fun detail(): LocationDetailFragment? =
        home()?.childFragmentManager?.findFragmentByTag("LocationDetailFragment") as? LocationDetailFragment

    /** Taps a location's marker and waits for its sheet. */
    fun openLocationOnMap(lat: Double, lng: Double, name: String) {
        map().performMarkerClick(markerAt(lat, lng) ?: error("no marker at $lat,$lng among ${map().markers}"))
        waitUntil("sheet of $name") { detail()?.view?.findViewById<TextView>(R.id.locationNameTextView)?.text == name }
        // MotionLayout moves its transitions on while it draws, which nothing does here: the sheet's
        // slide-in is put at its end, as it is on a screen after its animation.
        val motion = detail()!!.requireView().findViewById<MotionLayout>(R.id.locationDetailMotionLayout)
        motion.progress = 1f
        idle()
    }

    /** The texts of [ids] in each laid-out row of the list [listId] under [root]. */
    fun rows(root: View, listId: Int, vararg ids: Int): List<List<String?>> {
        val list = root.findViewById<RecyclerView>(listId)
        return (0 until list.childCount).map { i -> ids.map { id -> list.getChildAt(i).findViewById<TextView>(id)?.text?.toString() } }
    }

    /** The laid-out row of [listId] whose [textId] reads [text]. */
    fun row(root: View, listId: Int, textId: Int, text: String): View {
        val list = root.findViewById<RecyclerView>(listId)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(textId)?.text?.toString() == text }
            ?: error("no row '$text' in ${rows(root, listId, textId)}")
    }

    /** The EVSE rows of the open location sheet: name to status text. */
    fun sheetEvses(): List<Pair<String?, String?>> =
        rows(detail()!!.requireView(), R.id.connectorsView, R.id.evseListItemName, R.id.evseListItemStatusText)
            .filter { it[0] != null }.map { it[0] to it[1] }

    fun tapSheetEvse(name: String) {
        row(detail()!!.requireView(), R.id.connectorsView, R.id.evseListItemName, name).findViewById<View>(R.id.layout).performClick()
        idle()
    }

    /** The shown alert dialog whose title is the string [titleRes], searched in every fragment manager. */
    fun alert(titleRes: Int): Alert? {
        val title = activity.getString(titleRes)
        fun titled(a: Alert) = a.isAdded && a.dialog?.findViewById<TextView>(R.id.dialogTitle)?.text?.toString() == title
        fun find(fm: FragmentManager): Alert? =
            fm.fragments.filterIsInstance<Alert>().firstOrNull(::titled)
                ?: fm.fragments.asSequence().mapNotNull { f -> if (f.isAdded) find(f.childFragmentManager) else null }.firstOrNull()
        return find(activity.supportFragmentManager)
    }

    fun tapAlertButton(titleRes: Int, buttonId: Int) {
        alert(titleRes)!!.dialog!!.findViewById<View>(buttonId).performClick()
        idle()
    }

    fun click(id: Int) {
        (activity.findViewById<View>(id) ?: error("no view ${activity.resources.getResourceEntryName(id)}")).performClick()
        idle()
    }

    /** Taps of the same button are debounced for one second of wall-clock time. */
    fun clickAgain(view: View) {
        Thread.sleep(1_050)
        view.performClick()
        idle()
    }

    /** An app singleton (a field `<name>Provider` of the Hilt singleton component). */
    @Suppress("UNCHECKED_CAST")
    fun <T> singleton(name: String): T {
        val component = (app as GeneratedComponentManagerHolder).componentManager().generatedComponent()
        val provider = component.javaClass.getDeclaredField("${name}Provider").apply { isAccessible = true }.get(component)
        return (provider as javax.inject.Provider<T>).get()
    }
}
