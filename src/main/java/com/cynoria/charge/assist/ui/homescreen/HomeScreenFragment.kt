/*
 * Runs the home screen: a Google map and a list, both showing charging locations that the shared
 * view model fetches either near the user or inside the map's visible region. The map is set up in
 * stages: initMap waits for the map, setGoogleMap wires the cluster manager and camera listeners,
 * and initLocation then makes the first camera move and the first fetch. View-model LiveData
 * drives everything else: mode toggles the map and list panes, the back callback and the FAB;
 * state chooses which fetch runs; location results fill both the list and the markers. Selecting a
 * location adds a child detail fragment, and an event from the view model pops it again.
 * Permission prompts, location-settings resolution and a charging bar for the pinned session also
 * run from here.
 */
package com.cynoria.charge.assist.ui.homescreen

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.CancelableCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.maps.android.clustering.ClusterManager
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.maps.ClusterableAlgorithm
import com.cynoria.charge.assist.models.LocationModel
import com.cynoria.charge.assist.models.StatusResponse
import com.cynoria.charge.assist.models.enums.SessionStatus
import com.cynoria.charge.assist.ui.common.adapters.CADividerItemDecoration
import com.cynoria.charge.assist.ui.common.adapters.LocationListAdapter
import com.cynoria.charge.assist.ui.gps.Event
import com.cynoria.charge.assist.ui.gps.GpsManager
import com.cynoria.charge.assist.ui.gps.LocationLifecycleCallbacks
import com.cynoria.charge.assist.ui.gps.LocationLifecycleObserver
import com.cynoria.charge.assist.ui.homescreen.detail.LocationDetailFragment
import com.cynoria.charge.assist.ui.map.OnMapAndViewReadyListener
import com.cynoria.charge.assist.ui.session.detail.ChargeManagementFragmentArgs
import com.cynoria.charge.assist.ui.session.history.CompletedSessionFragmentArgs
import com.cynoria.charge.assist.utils.AlertStore
import com.cynoria.charge.assist.utils.CustomClusterRenderer
import com.cynoria.charge.assist.utils.MarkerItem
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.NewDestination
import com.cynoria.charge.assist.utils.SessionManager
import com.cynoria.charge.assist.utils.SessionResource
import com.cynoria.charge.assist.utils.SettingsManager
import com.cynoria.charge.assist.utils.UserManager
import com.cynoria.charge.assist.utils.navOptionsForModal
import com.cynoria.charge.assist.utils.extensions.DebounceClickListener
import com.cynoria.charge.assist.utils.extensions.px
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.observeNonNull
import com.cynoria.charge.assist.utils.extensions.animate
import com.cynoria.charge.assist.utils.extensions.toLatLng
import com.cynoria.charge.assist.utils.extensions.capitalize
import com.cynoria.charge.assist.utils.managers.LocationManager
import com.cynoria.charge.assist.utils.managers.PermissionState
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.properties.Delegates

@AndroidEntryPoint
class HomeScreenFragment : Hilt_HomeScreenFragment(R.layout.fragment_homescreen), HomeScreen, LocationLifecycleCallbacks {

    @Inject
    lateinit var alertStore: AlertStore

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var settingsManager: SettingsManager

    @Inject
    lateinit var locationManager: LocationManager

    private lateinit var locationLifecycleObserver: LocationLifecycleObserver

    private lateinit var gpsManager: GpsManager

    /**
     * The view model is scoped to the activity, so its mode and state outlive a recreated view.
     * initLocation relies on this: a non-null mode means the screen has already run once.
     */
    internal val viewModel: HomeScreenViewModel by activityViewModels()

    private lateinit var map: GoogleMap

    private lateinit var clusterManager: ClusterManager<MarkerItem>

    /**
     * Starts in FabState.Map. The mode observer switches it to List in list mode and leaves it
     * unchanged while a location is selected.
     */
    private var homeFabState: FabState by FabStateObservableProperty(FabState.Map, this)

    /**
     * Every map operation checks this flag before touching map. It becomes true only in the
     * map-ready callback, so earlier calls return quietly and do nothing.
     */
    private var isMapReady: Boolean = false

    /**
     * Must be assigned by initMap before initObservers runs, because the permission observer calls
     * permissionsRequested on it without checking that it is initialized.
     */
    private lateinit var mapReadyListener: OnMapAndViewReadyListener

    /**
     * This is lazy so that one instance exists. onDestroyView can then remove the same listener
     * object that initLayout added.
     */
    private val locationsScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val fab = view?.findViewById<FloatingActionButton>(R.id.homeScreenFab) ?: return
                // Only offer "scroll to top" when the list is not already at the top
                if (recyclerView.canScrollVertically(-1)) fab.show() else fab.hide()
            }
        }
    }

    /**
     * The pair's first value is compared with the pinned session id. If they match and the second
     * value is completed, the tap opens the completed-session screen. Any other pinned session
     * opens charge management with both flags false and no extra argument. When either the model
     * or the pinned session is null, the tap does nothing.
     */
    private val chargingBarClickListener = DebounceClickListener {
        viewModel.sessionManager.pinnedSessionModel?.let { sessionModelPair ->
            val pinnedSession = viewModel.sessionManager.currentPinnedSession()
            when {
                pinnedSession != null && pinnedSession.chargeSessionId == sessionModelPair.first && sessionModelPair.second.isCompleted -> {
                    navigator.redirect(
                        NavDestination.CompletedSessionFragment.id,
                        CompletedSessionFragmentArgs(
                            locationId = pinnedSession.chargeLocationId,
                            evseId = pinnedSession.chargeEvseId,
                            sessionId = pinnedSession.chargeSessionId
                        ).toBundle()
                    )
                }
                pinnedSession != null -> {
                    navigator.redirect(
                        NavDestination.ChargeManagementFragment.id,
                        ChargeManagementFragmentArgs(
                            pinnedSession.chargeLocationId,
                            pinnedSession.chargeEvseId,
                            pinnedSession.chargeSessionId,
                            false,
                            false,
                            null
                        ).toBundle()
                    )
                }
            }
        }
    }

    /**
     * This is registered in a field initializer, so the launcher exists before the fragment
     * starts, as the result API requires. The request counts as denied if any permission in the
     * result is false. For example, fine location refused while coarse location is granted counts
     * as denied. An empty result map counts as allowed.
     */
    private val requestLocationPermission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        val isLocationPermissionDenied = permissions.values.contains(false)
        val permissionAnalyticEvent =
            if (!isLocationPermissionDenied) {
                gpsManager.update(true)
                locationLifecycleObserver.updated()
                AnalyticsHelper.Events.RequestPermissionLocationAllowed
            } else {
                gpsManager.update(false)
                locationManager.updatePermissionState(PermissionState.Denied)
                AnalyticsHelper.Events.RequestPermissionLocationDenied
            }

        locationManager.setLocationPermissionRequested()
        analytics.logUiEvent(event = permissionAnalyticEvent)
    }

    /**
     * Starts disabled. The mode observer enables it only while a location is selected, so Back
     * closes the detail first and otherwise falls through to normal handling.
     */
    private val locationOpenBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            deselectLocation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).supportActionBar?.hide()
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again for the next view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            locationOpenBackPressedCallback
        )

        // initLayout must run first. It creates mapReadyListener, which the permission observer in
        // initObservers uses directly.
        initLayout()
        initObservers()
    }

    override fun onResume() {
        super.onResume()

        // Fetches again for the current visible region each time the screen comes back. Before the
        // map is ready this does nothing.
        retryLastGetLocations()

        analytics.logScreenView(
            screenName = AnalyticsHelper.Screens.Home,
            container = this
        )
    }

    override fun onPause() {
        // Stopped before super.onPause so that no location request stays active while the screen
        // is not in the foreground.
        stopGetLocations()
        super.onPause()
    }

    override fun onDestroyView() {
        view?.findViewById<RecyclerView>(R.id.locationsRecyclerView)
            ?.removeOnScrollListener(locationsScrollListener)
        super.onDestroyView()
    }

    override fun retryLastGetLocations() {
        if (isMapReady) {
            // Uses the bounds of the visible region, so the retry covers what is on screen now,
            // not the area of the failed request.
            viewModel.retryLastGetLocations(map.projection.visibleRegion.latLngBounds)
        }
    }

    override fun stopGetLocations() {
        viewModel.stopGetLocationsRequests()
    }

    override fun deselectLocation() {
        if (isLocationDetailsState) {
            viewModel.prepareLocationDetailDismiss()
        }
    }

    override val isLocationDetailsState: Boolean
        get() = viewModel.mode.value == HomeScreenViewModel.Mode.LOCATION_SELECTED


    private fun initMap() {
        // The map child fragment is declared in this fragment's layout. Its view gets this class's
        // simple name as a content description.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.requireView().contentDescription = this::class.java.simpleName

        mapReadyListener = OnMapAndViewReadyListener(mapFragment) { googleMap ->
            if (context != null) {
                // isMapReady is set before setGoogleMap runs, because initLocation at the end of
                // setGoogleMap moves the camera and moveMapToLatLng ignores calls while the flag
                // is false. The callback is skipped once the fragment is detached. The
                // check keeps the map and cluster setup to a single run per map instance.
                isMapReady = true
                if (!::map.isInitialized || map != googleMap) setGoogleMap(googleMap)
            }
        }
    }

    private fun initLocation() {
        // A null mode means this is the first map setup since the view model was created. Any
        // other value means the map is being set up again after view recreation.
        val mode = viewModel.mode.value

        if (mode == null) {
            // Sets MAP before any camera move. The mode observer then shows the map pane and the
            // locate FAB.
            viewModel.setMode(HomeScreenViewModel.Mode.MAP)
            val mapZoomLevel = LocationSelectionSource.User.zoom

            // Granted moves the camera only if a user location is already known. Denied uses the
            // default coordinates. Any other state leaves the camera where it is.
            when (viewModel.permissionState.value) {
                PermissionState.Granted -> {
                    viewModel.userLocation.value?.toLatLng()?.let { location ->
                        moveMapToLatLng(location, zoom = mapZoomLevel, animationDuration = HomeScreenViewModel.INITIAL_ANIMATION_DURATION)
                    }
                }
                PermissionState.Denied -> {
                    // Amsterdam by default
                    LatLng(UserManager.Constants.DEFAULT_USER_LATITUDE, UserManager.Constants.DEFAULT_USER_LONGITUDE).let { latLng ->
                        moveMapToLatLng(latLng, zoom = mapZoomLevel, animationDuration = HomeScreenViewModel.INITIAL_ANIMATION_DURATION)
                    }
                }
                else -> { }
            }

            // The view can be gone by the time the map callback arrives, so a fetch is started
            // only while it exists.
            if (view != null) {
                getLocationsNearby()
            }
        } else {
            if (view != null) {
                // On a repeat setup, locations are fetched for the visible region the map
                // restored, so the user's area is kept.
                getLocationsInBox()
            }
        }
    }

    private fun initLayout() {
        initMap()

        view?.apply {

            // Pull to refresh repeats the last fetch on the current visible region. The locations
            // observer always clears the spinner, whether the fetch succeeded or failed.
            findViewById<SwipeRefreshLayout>(R.id.locationsListSwipeRefreshLayout).setOnRefreshListener {
                retryLastGetLocations()
            }

            findViewById<RecyclerView>(R.id.locationsRecyclerView).apply {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(CADividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                // Tapping a list row selects that location with the MapList source. The
                // locationSelected observer then opens the detail and moves the camera.
                adapter = LocationListAdapter(
                    alertStore = alertStore,
                    sessionManager = sessionManager,
                    settingsManager = settingsManager,
                    callback = { location ->
                        viewModel.selectLocation(location, LocationSelectionSource.MapList)
                    }
                )
                addOnScrollListener(locationsScrollListener)
            }

            findViewById<View>(R.id.searchToolbarLayout).setOnDebounceClickListener {
                navigator.redirect(
                    destination = NewDestination(
                        destinationId = NavDestination.HomeSearchFragment.id,
                        navOptions = navOptionsForModal
                    )
                )
            }

            findViewById<View>(R.id.chargingBarLayout).setOnClickListener(chargingBarClickListener)
            findViewById<View>(R.id.mapRadioButton).setOnDebounceClickListener {
                viewModel.setMode(HomeScreenViewModel.Mode.MAP)
            }
            findViewById<View>(R.id.listRadioButton).setOnDebounceClickListener {
                viewModel.setMode(HomeScreenViewModel.Mode.LIST)
            }

            // What the FAB does depends on homeFabState. On the map it recenters on the user. In
            // the list it scrolls back to the top.
            findViewById<View>(R.id.homeScreenFab).setOnDebounceClickListener(callback = {
                when (homeFabState) {
                    FabState.Map -> {
                        // Setting state to null is what lets the userLocation observer move the
                        // camera, because that observer ignores updates while state is set. The
                        // last location is then published again so the observer fires at once.
                        // Without permission or a running GPS, the location observer runs its
                        // checks again instead.
                        if (viewModel.isLocationGranted() && gpsManager.status == Event.Running) {
                            viewModel.setState(null)
                            viewModel.republishLastLocation()
                        } else {
                            updateLocationObserver()
                        }
                    }
                    FabState.List -> {
                        findViewById<RecyclerView>(R.id.locationsRecyclerView).smoothScrollToPosition(0)
                    }
                    else -> { }
                }
            })
        }

        setSearchToolbarImageView()
    }

    // region Initialization

    private fun initObservers() {
        // Camera follow only happens while all four conditions hold. Any set state, such as
        // VIEWBOX after the user pans, stops the camera from jumping back to the user.
        viewModel.userLocation.observe(viewLifecycleOwner) { locationModel ->
            if (viewModel.state.value == null &&
                !viewModel.isUserMapCameraLocked &&
                isMapReady && locationModel != null) {
                val location = locationModel.toLatLng()
                if (location != null) {
                    // Move Map Camera to user location

                    viewModel.updateUserMapCamera(true)
                    val zoom = LocationSelectionSource.Initial.zoom

                    moveMapToLatLng(
                        location = location,
                        zoom = zoom,
                        animateCallback = object: CancelableCallback {
                            // Releases the camera lock once the move ends or is cancelled.
                            private val mapCameraCallback = MapCameraCallback(this@HomeScreenFragment)

                            override fun onCancel() {
                                mapCameraCallback.onCancel()
                            }

                            // The renderer gets the final zoom after the animation, then the lock
                            // is released.
                            override fun onFinish() {
                                (clusterManager.renderer as CustomClusterRenderer)
                                    .updateZoomLevel(map.cameraPosition.zoom)
                                mapCameraCallback.onFinish()
                            }
                        }
                    )
                }
            }
        }

        // Runs for each mode change. It decides which pane is visible, which radio button is
        // checked, the FAB state, and whether Back is handled here.
        viewModel.mode.observe(viewLifecycleOwner) { mode ->
            locationOpenBackPressedCallback.isEnabled = mode == HomeScreenViewModel.Mode.LOCATION_SELECTED

            when (mode) {
                HomeScreenViewModel.Mode.MAP -> {
                    requireView().findViewById<View>(R.id.mapCoordinatorLayout).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.listCoordinatorLayout).visibility = View.GONE
                    requireView().findViewById<RadioButton>(R.id.mapRadioButton).isChecked = true
                    homeFabState = FabState.Map
                    requireView().findViewById<FloatingActionButton>(R.id.homeScreenFab).show()
                }
                HomeScreenViewModel.Mode.LIST -> {
                    requireView().findViewById<View>(R.id.mapCoordinatorLayout).visibility = View.GONE
                    requireView().findViewById<View>(R.id.listCoordinatorLayout).visibility = View.VISIBLE
                    requireView().findViewById<RadioButton>(R.id.listRadioButton).isChecked = true
                    homeFabState = FabState.List
                    // Same rule as the scroll listener: at the top of the list the scroll-to-top
                    // button is hidden.
                    if (!requireView().findViewById<RecyclerView>(R.id.locationsRecyclerView).canScrollVertically(-1)) {
                        requireView().findViewById<FloatingActionButton>(R.id.homeScreenFab).hide()
                    } else {
                        requireView().findViewById<FloatingActionButton>(R.id.homeScreenFab).show()
                    }
                }
                // homeFabState is not changed here and the FAB is hidden, so the detail view has
                // no floating button over it.
                HomeScreenViewModel.Mode.LOCATION_SELECTED -> {
                    requireView().findViewById<View>(R.id.mapCoordinatorLayout).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.listCoordinatorLayout).visibility = View.GONE
                    requireView().findViewById<RadioButton>(R.id.mapRadioButton).isChecked = true
                    requireView().findViewById<FloatingActionButton>(R.id.homeScreenFab).hide()
                }
                else -> {
                    // no-op
                }
            }
        }

        // VIEWBOX is not handled here, because the camera-idle listener already fetches for the
        // viewport after each move.
        viewModel.state.observeNonNull(viewLifecycleOwner) { state ->
            when (state) {
                HomeScreenViewModel.State.BLANK -> getLocationsInBox()
                HomeScreenViewModel.State.NEARBY -> getLocationsNearby()
                else -> { }
            }
        }

        viewModel.locations.observe(viewLifecycleOwner) { resource ->
            when(resource) {
                is LocationResource.Locations -> {
                    val locations = resource.result.data ?: emptyList()
                    updateLocations(locations)

                    // The camera is only fitted to a result for fetches that did not come from the
                    // viewport. Fitting the camera starts a move, which sets VIEWBOX and fetches
                    // again at idle. Without this check every viewport result would move the
                    // camera and start another fetch.
                    if (viewModel.state.value != HomeScreenViewModel.State.VIEWBOX) {
                        // The fit covers the user location, when known, plus both corners of the
                        // box. With no user location, filterNotNull leaves only the two corners.
                        resource.result.boundingBox?.let { boundingBox ->
                            moveMapToBoundingBox(
                                locations =listOf(
                                    viewModel.userLocation.value?.toLatLng(),
                                    LatLng(
                                        boundingBox.bottomLeftLat,
                                        boundingBox.bottomLeftLng
                                    ),
                                    LatLng(
                                        boundingBox.topRightLat,
                                        boundingBox.topRightLng
                                    )
                                ).filterNotNull()
                            )
                        }
                    }
                }
                is LocationResource.Error -> {
                    showAlert(
                        alert = Alerts.LocationFetchFailed,
                        callback = object : Alert.Callback {
                            override fun onPositiveTapped() {
                                retryLastGetLocations()
                            }
                        }
                    )
                }
                else -> { }
            }

            // Cleared for any resource type, so pull to refresh always stops.
            requireView().findViewById<SwipeRefreshLayout>(R.id.locationsListSwipeRefreshLayout).isRefreshing = false
        }

        // An event together with a selected model opens or keeps the detail. Anything else means
        // nothing is selected, so the markers are redrawn without a highlight.
        viewModel.locationSelected.observe(viewLifecycleOwner) { locationIdOpenEvent ->
            val selectedLocation = viewModel.selectedLocation
            if (locationIdOpenEvent != null && selectedLocation != null) {

                // Show Location Detail View

                if (childFragmentManager.findFragmentByTag("LocationDetailFragment") == null) {
                    childFragmentManager.beginTransaction().apply {
                        animate(null)
                        add(R.id.locationDetailContainer, LocationDetailFragment.newInstance(), "LocationDetailFragment")
                        addToBackStack("LocationDetailFragment")
                        commit()
                    }
                }
                viewModel.setMode(HomeScreenViewModel.Mode.LOCATION_SELECTED)

                // Move Map Camera to the selected location
                val animationDelay = resources.getInteger(R.integer.location_detail_animation_duration) - LOCATION_SELECTED_ANIM_DELAY_OFFSET

                // The camera move waits until the detail panel has almost finished animating. For
                // example, with a 300 ms panel duration the move starts after 300 - 100 = 200 ms.
                view?.postDelayed({
                    moveMapToLatLng(
                        selectedLocation.coordinates.toLatLng(),
                        true,
                        animationDuration = HomeScreenViewModel.DEFAULT_ANIMATION_DURATION
                    )
                }, animationDelay.toLong())

            } else {
                refreshMarkers()
            }
        }

        // Fits the given box with zero padding, so its edges touch the screen edges. Other fits
        // use the default padding.
        viewModel.moveMapToBoundingBox.observeEvent(viewLifecycleOwner) { boundingBoxModel ->
            moveMapToBoundingBox(listOf(
                LatLng(
                    boundingBoxModel.bottomLeftLat,
                    boundingBoxModel.bottomLeftLng
                ),
                LatLng(
                    boundingBoxModel.topRightLat,
                    boundingBoxModel.topRightLng
                )
            ), padding = 0)
        }

        // Filter changes refresh the pill and then fetch again for the current viewport, so the
        // results reflect the new filters.
        viewModel.updateFilters.observe(viewLifecycleOwner) { activeFilterNames ->
            updateFilters(activeFilterNames)
            retryLastGetLocations()
        }

        viewModel.chargingStatus.observe(viewLifecycleOwner) { statusUpdate ->
            val locations = (viewModel.locations.value as? LocationResource.Locations)?.result?.data ?: emptyList()
            var location: LocationModel? = null
            // The current results are searched for the location in the status update. Markers are
            // redrawn only when that location is on screen, since its marker is the one that
            // changes.
            for (element in locations) {
                if (element.id == statusUpdate.newStatus.locationId) {
                    location = element
                    break
                }
            }

            if (location != null) {
                refreshMarkers()
            }

            // The charging bar is shown only while a pinned session exists.
            if (viewModel.pinnedSession.value is SessionResource.Session) {
                showChargingBar(statusUpdate.newStatus)
            }
        }

        viewModel.pinnedSession.observe(viewLifecycleOwner) { sessionResource ->
            if (sessionResource is SessionResource.None) {
                refreshMarkers()
                hideChargingBar()
            }
        }

        viewModel.dismissLocationDetail.observeEvent(viewLifecycleOwner) {
            // Clears the selection first, then pops the detail fragment that was added with
            // addToBackStack.
            viewModel.deselectLocation()
            childFragmentManager.popBackStack()
        }

        viewModel.permissionState.observe(viewLifecycleOwner) { permissionState ->
            when (permissionState) {
                PermissionState.Granted -> {
                    // Granted and Denied both report that the request is settled to
                    // mapReadyListener. The map's own location layer is switched to match only
                    // once the map exists.
                    mapReadyListener.permissionsRequested()

                    if (::map.isInitialized) {
                        map.isMyLocationEnabled = true
                    }
                }
                PermissionState.Denied -> {
                    mapReadyListener.permissionsRequested()

                    if (::map.isInitialized) {
                        map.isMyLocationEnabled = false
                    }
                }
                else -> { }
            }
        }

        // A method reference so the search icon and the progress bar swap as loading starts and
        // stops.
        viewModel.shouldIndicateLoading.observe(viewLifecycleOwner, ::toggleSearchProgressBar)
        viewModel.sessionDurationUpdate.observe(viewLifecycleOwner, ::setChargingBarStatusText)

        // Retrying runs the same select-by-id again with the original selection source.
        viewModel.fetchLocationFailed.observeEvent(viewLifecycleOwner) { selectedLocation ->
            showAlert(
                alert = Alerts.LocationFetchFailed,
                callback = object : Alert.Callback {
                    override fun onPositiveTapped() {
                        viewModel.selectLocationById(selectedLocation.locationId, selectedLocation.source)
                    }
                }
            )
        }

        // Registered on the view lifecycle with this fragment as callbacks, so permission and
        // settings prompts come back here while the view exists.
        locationLifecycleObserver = LocationLifecycleObserver.register(
            lifecycle = viewLifecycleOwner.lifecycle,
            appContext = requireContext(),
            locationManager = locationManager,
            crashlytics = crashlytics,
            callbacks = this
        )

        // Starts from the permission state at view creation. When GPS stops, the location checks
        // run again, which can raise the settings or permission prompts.
        gpsManager = GpsManager(
            lifecycle = viewLifecycleOwner.lifecycle,
            permissionGranted = locationManager.isLocationGranted(),
            locationManager = requireContext().applicationContext.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager,
            callback = { event ->
                // Re-check the location settings once GPS has stopped
                if (event == Event.Stopped)
                    locationLifecycleObserver.updated()
            }
        )
    }

    // endregion

    private fun updateFilters(activeFilters: List<String>) {
        // The pill shows the first active filter name and the badge counts the others. For
        // example, three filters show the first name and a count of 2. With one filter the badge
        // is hidden, and with none both are hidden.
        if (activeFilters.isNotEmpty()) {
            requireView().findViewById<View>(R.id.filterPill).visible()
            requireView().findViewById<TextView>(R.id.filterPill).text = activeFilters.first()
            val count = activeFilters.size - 1
            if (count > 0) {
                requireView().findViewById<TextView>(R.id.filtersNumberTextView).text = getString(R.string.filter_count, count)
                requireView().findViewById<View>(R.id.filtersNumberTextView).visible()
            } else {
                requireView().findViewById<View>(R.id.filtersNumberTextView).gone()
            }
        } else {
            requireView().findViewById<View>(R.id.filterPill).gone()
            requireView().findViewById<View>(R.id.filtersNumberTextView).gone()
        }
    }

    /**
     * Runs at most once for each map instance. The caller sets isMapReady before this, so the
     * moves made in initLocation at the end are not ignored.
     */
    private fun setGoogleMap(it: GoogleMap) {
        map = it

        val clusterManager = ClusterManager<MarkerItem>(requireContext(), map)
        clusterManager.setAnimation(true)
        clusterManager.algorithm = ClusterableAlgorithm()
        clusterManager.renderer = CustomClusterRenderer(requireContext(), map, clusterManager)
        // A cluster tap zooms to fit all of its items. Returning true stops the map's default
        // marker handling.
        clusterManager.setOnClusterClickListener { cluster ->
            // Cluster clicked
            cluster.items?.let {
                val markers = it.map { item -> item.position }
                moveMapToBoundingBox(markers)
            }

            true
        }
        // Markers only select a location in map or detail mode. The tap is consumed in every mode.
        clusterManager.setOnClusterItemClickListener { item ->
            when (viewModel.mode.value) {
                HomeScreenViewModel.Mode.MAP,
                HomeScreenViewModel.Mode.LOCATION_SELECTED -> {
                    viewModel.selectLocationById(item.id, LocationSelectionSource.Map)
                }
                else -> { }
            }

            true
        }

        // The field is assigned only after all listeners are set, so setMapMarkers, which checks
        // this field, never sees a half-configured manager.
        this.clusterManager = clusterManager

        // disable the google maps built-in controls, keeping scroll gestures
        map.uiSettings.also {
            it.isCompassEnabled = false
            it.isRotateGesturesEnabled = false
            it.isScrollGesturesEnabled = true
            it.isTiltGesturesEnabled = false
            it.isMapToolbarEnabled = false
            it.isMyLocationButtonEnabled = false
            it.isIndoorLevelPickerEnabled = false
        }

        // Marker and info-window taps go through the cluster manager, so the cluster and item
        // listeners above receive them.
        map.setOnMarkerClickListener(clusterManager)
        map.setOnInfoWindowClickListener(clusterManager)

        // The map reports every camera move start, including moves started by this code. Any move,
        // such as a bounding-box fit or a follow of the user, therefore switches to viewport
        // fetching.
        map.setOnCameraMoveStartedListener {
            // enable bbox fetching
            viewModel.setState(HomeScreenViewModel.State.VIEWBOX)
        }

        map.setOnCameraIdleListener {
            // The cluster manager must be told about each idle camera so clusters are rebuilt for
            // the new zoom. After that, the viewport fetch runs if VIEWBOX is active.
            clusterManager.onCameraIdle()

            val state = viewModel.state.value

            if (view != null && state == HomeScreenViewModel.State.VIEWBOX) {
                getLocationsInBox()
            }
        }

        map.setOnMapClickListener {
            if (view != null) {
                mapClick()
            }
        }

        // The renderer is kept up to date with the zoom during the gesture, not only when it ends.
        map.setOnCameraMoveListener {
            (clusterManager.renderer as CustomClusterRenderer)
                .updateZoomLevel(map.cameraPosition.zoom)
        }

        // If permission already granted we can use user's location properties
        map.isMyLocationEnabled = viewModel.isLocationGranted()

        // Comes last because it moves the camera, which needs the listeners above and isMapReady
        // to be set already.
        initLocation()
    }

    private fun updateLocations(locations: List<LocationModel>) {
        setLocationsList(locations)
        setMapMarkers(locations)
    }

    private fun getLocationsNearby() {
        viewModel.getLocationsNearby()
    }

    private fun getLocationsInBox() {
        if (isMapReady) {
            // Nothing happens before the map is ready, because the request needs the projection's
            // visible bounds.
            viewModel.getLocationsInBox(map.projection.visibleRegion.latLngBounds)
        }
    }

    private fun setLocationsList(locations: List<LocationModel>) {
        // The adapter also receives the current user location and favorites. A non-matching
        // adapter type is skipped quietly.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.locationsRecyclerView)
        (recyclerView.adapter as? LocationListAdapter)?.updateLocations(
            userLocation = viewModel.userLocation.value,
            locations = locations,
            favorites = viewModel.getFavorites()
        )
    }

    /**
     * @param show Determines whether to show the search progress bar or the search icon.
     */
    private fun toggleSearchProgressBar(show: Boolean) {
        if (show) {
            requireView().findViewById<View>(R.id.searchImageView).visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.searchProgressBar).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.searchImageView).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.searchProgressBar).visibility = View.INVISIBLE
        }
    }

    internal fun moveMapToLatLng(
        location: LatLng,
        animate: Boolean = true,
        zoom: Float? = null,
        animationDuration: Int = HomeScreenViewModel.DEFAULT_ANIMATION_DURATION,
        animateCallback: CancelableCallback? = null
    ) {
        // Calls made before the map is ready are dropped, not queued. A null zoom keeps the
        // current zoom and only recenters.
        if (!isMapReady) return
        val update = when (zoom != null) {
            true -> CameraUpdateFactory.newLatLngZoom(location, zoom)
            else -> CameraUpdateFactory.newLatLng(location)
        }
        // animationDuration is passed to animateCamera in milliseconds. A false animate jumps the
        // camera with no callback.
        if (animate) {
            when (animateCallback != null) {
                true -> map.animateCamera(update, animationDuration, animateCallback)
                else -> map.animateCamera(update, animationDuration, null)
            }
        } else {
            map.moveCamera(update)
        }
    }

    private fun moveMapToBoundingBox(
        locations: List<LatLng>,
        padding: Int = HomeScreenViewModel.DEFAULT_LOCATION_MAP_PADDING.px /* dp in pixels */
    ) {
        // An empty list or a map that is not ready is ignored. The padding is a pixel value
        // converted from dp.
        if (locations.isEmpty() || !isMapReady) return
        val boundsBuilder = LatLngBounds.builder()
        // The bounds grow until they include every point. A single point gives bounds with no
        // area.
        for (location in locations) {
            boundsBuilder.include(LatLng(location.latitude, location.longitude))
        }
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding), HomeScreenViewModel.DEFAULT_ANIMATION_DURATION, null)
    }

    /**
     * Marker each location on map
     */
    private fun setMapMarkers(locations: List<LocationModel>) {
        // Locations can arrive before the map is ready. Until setGoogleMap creates the manager,
        // markers are skipped. The list still updates.
        if (::clusterManager.isInitialized) {
            var selectedLocation: LocationModel? = null
            clusterManager.clearItems()
            // The first location whose id matches the current selection event is passed on as the
            // selected one, so its marker is built differently. If there is no match, or no
            // selection, it stays null.
            for (location in locations) {
                if (location.id == viewModel.locationSelected.value?.locationId) {
                    selectedLocation = location
                    break
                }
            }

            clusterManager.addItems(
                viewModel.getMarkersForLocations(
                    locations = locations,
                    favourites = viewModel.getFavorites(),
                    selectedLocation = selectedLocation
                )
            )

            // cluster() makes the cleared and added items show up on the map.
            clusterManager.cluster()
        }
    }

    private fun setSearchToolbarImageView() {
        requireView().findViewById<ImageView>(R.id.searchImageView).also { imageView  ->
            imageView.setImageResource(R.drawable.ic_icon_search)
            imageView.setImageTint(R.color.dark)
        }
    }

    private fun refreshMarkers() {
        // Uses the last loaded resource. If the last result was an error or nothing, the list is
        // empty and every marker is cleared.
        val locations = (viewModel.locations.value as? LocationResource.Locations)?.result?.data ?: emptyList()
        setMapMarkers(locations)
    }

    private fun mapClick() {
        if (isLocationDetailsState) {
            viewModel.prepareLocationDetailDismiss()
        }
    }

    private fun showChargingBar(statusResponse: StatusResponse?) {
        // Error and in-progress statuses set their own status text. CHARGING, COMPLETED, PARKING
        // and CDR_AVAILABLE keep the current text, which sessionDurationUpdate also writes. A null
        // or unlisted status only slides the bar in.
        when (statusResponse?.status) {
            SessionStatus.REJECTED,
            SessionStatus.TIMEOUT,
            SessionStatus.ERROR -> {
                setChargingBarIconAndActionText(R.drawable.ic_icon_warning, R.color.danger, getString(R.string.show))
                setChargingBarStatusText(getString(R.string.unknown_session_error).capitalize())
            }
            SessionStatus.REQUESTED,
            SessionStatus.STARTING -> {
                setChargingBarIconAndActionText(R.drawable.ic_icon_in_progress, R.color.warning, getString(R.string.show), true)
                setChargingBarStatusText(getString(R.string.starting_charge_session).capitalize())
            }
            SessionStatus.CHARGING -> {
                setChargingBarIconAndActionText(R.drawable.ic_icon_charge_session_on, R.color.warning, getString(R.string.show))
            }
            SessionStatus.STOPPING -> {
                setChargingBarIconAndActionText(R.drawable.ic_icon_in_progress, R.color.warning, getString(R.string.show), true)
                setChargingBarStatusText(getString(R.string.stopping_charge_session).capitalize())
            }
            SessionStatus.COMPLETED -> {
                setChargingBarIconAndActionText(R.drawable.ic_icon_success, R.color.success, getString(R.string.tell_us))
            }
            SessionStatus.PARKING -> {
                setChargingBarIconAndActionText(R.drawable.ic_icon_charge_session_on, R.color.warning, getString(R.string.show))
            }
            SessionStatus.CDR_AVAILABLE -> {
                setChargingBarIconAndActionText(R.drawable.ic_icon_success, R.color.success, getString(R.string.tell_us))
            }
            else -> { }
        }

        // The motion layout's end state is the bar slid into view. transitionToStart in
        // hideChargingBar reverses it.
        requireView().findViewById<MotionLayout>(R.id.homeMotion).transitionToEnd()
    }

    private fun hideChargingBar() {
        requireView().findViewById<MotionLayout>(R.id.homeMotion).transitionToStart()
    }

    private fun setChargingBarIconAndActionText(
        iconResource: Int,
        iconTint: Int,
        actionText: String,
        isLoading: Boolean = false
    ) {
        requireView().findViewById<TextView>(R.id.actionTextView).text = actionText

        // While loading, a spinner replaces the icon, and the icon resource and tint are not
        // applied.
        if (isLoading) {
            requireView().findViewById<View>(R.id.iconImageView).invisible()
            requireView().findViewById<View>(R.id.chargingBarProgress).visible()
        } else {
            requireView().findViewById<View>(R.id.chargingBarProgress).invisible()
            requireView().findViewById<View>(R.id.iconImageView).visible()
            requireView().findViewById<ImageView>(R.id.iconImageView).also { imageView  ->
                imageView.setImageResource(iconResource)
                imageView.setImageTint(iconTint)
            }
        }
    }

    private fun setChargingBarStatusText(statusText: String) {
        requireView().findViewById<TextView>(R.id.statusTextView).text = statusText
    }

    /**
     * The app's own explanation comes first. Only the positive choice launches the system dialog,
     * and both choices mark the permission as requested.
     */
    override fun onPermissionRequired() {
        showAlert(
            alert = Alerts.UserLocationPermission,
            callback = object : Alert.Callback {
                override fun onPositiveTapped() {
                    requestPermission()
                    locationManager.setLocationPermissionRequested()
                }

                // Declining is handled like a system denial: GPS is updated, an analytics event is
                // logged, and the state becomes Denied.
                override fun onNegativeTapped() {
                    gpsManager.update(false)
                    analytics.logUiEvent(event = AnalyticsHelper.Events.RequestPermissionLocationDenied)
                    locationManager.updatePermissionState(PermissionState.Denied)
                    locationManager.setLocationPermissionRequested()
                }
            }
        )
    }

    override fun onResolutionRequired(exception: ResolvableApiException) {
        // The system settings dialog is started against the activity, so its result reaches the
        // activity with this request code and not this fragment.
        exception.startResolutionForResult(
            requireActivity(),
            LOCATION_SETTINGS_REQUEST_CODE
        )
    }

    private fun requestPermission() {
        analytics.logUiEvent(event = AnalyticsHelper.Events.RequestPermissionLocationPrompt)
        // Fine and coarse location are requested together. The result callback counts any refusal
        // as a denial.
        requestLocationPermission.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    private fun updateLocationObserver() {
        locationLifecycleObserver.updated()
    }

    companion object {
        /**
         * In milliseconds. It is subtracted from the detail animation duration to start the camera
         * move slightly before the panel finishes.
         */
        private const val LOCATION_SELECTED_ANIM_DELAY_OFFSET = 100L
        private const val LOCATION_SETTINGS_REQUEST_CODE = 89
    }
}
