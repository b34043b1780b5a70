/*
 * Holds the home screen's map and list state, feeding fragments through LiveData that mirrors Rx
 * streams from the session, location, filter, favourite, alert and account sources wired up in
 * init. Charger locations come in either as a one-off nearby query or as a bounding-box query that
 * repeats on a timer, and each result replaces the published list and refreshes the selected
 * location. Selecting a location by id first searches the loaded list and only falls back to a
 * detail request when it isn't there. Marker building combines pinned-session status, alerts,
 * favourites and availability. Every subscription is released in onCleared.
 */
package com.cynoria.charge.assist.ui.homescreen

import android.app.Application
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import com.google.android.gms.maps.model.LatLngBounds
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.Availability
import com.cynoria.charge.assist.models.BoundingBoxModel
import com.cynoria.charge.assist.models.GeoListResponseLocationModel
import com.cynoria.charge.assist.models.GeoViewPort
import com.cynoria.charge.assist.models.LocationModel
import com.cynoria.charge.assist.models.TokenModel
import com.cynoria.charge.assist.models.enums.EvseStatus
import com.cynoria.charge.assist.models.enums.SessionStatus
import com.cynoria.charge.assist.repository.LocationRepository
import com.cynoria.charge.assist.repository.user.AccountRepository
import com.cynoria.charge.assist.ui.session.detail.ChargeManagementFragmentArgs
import com.cynoria.charge.assist.ui.session.history.CompletedSessionFragmentArgs
import com.cynoria.charge.assist.utils.AlertEvent
import com.cynoria.charge.assist.utils.AlertStore
import com.cynoria.charge.assist.utils.ChargeStatusResponse
import com.cynoria.charge.assist.utils.CommonUtils
import com.cynoria.charge.assist.utils.CrashlyticsManager
import com.cynoria.charge.assist.utils.DurationManager
import com.cynoria.charge.assist.utils.FavoritePreferences
import com.cynoria.charge.assist.utils.FiltersManager
import com.cynoria.charge.assist.utils.MarkerItem
import com.cynoria.charge.assist.utils.MarkerType
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.Navigator
import com.cynoria.charge.assist.utils.NewDestination
import com.cynoria.charge.assist.utils.SessionManager
import com.cynoria.charge.assist.utils.SessionResource
import com.cynoria.charge.assist.utils.UserManager
import com.cynoria.charge.assist.utils.navOptionsForModal
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.charge.assist.utils.extensions.toLatLng
import com.cynoria.charge.assist.utils.managers.LocationManager
import com.cynoria.charge.assist.utils.managers.PermissionState
import com.cynoria.shared.analytics.AnalyticsHelper
import com.cynoria.shared.result.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

@Suppress("TooManyFunctions")
class HomeScreenViewModel @Inject constructor(
    private val locationRepository: LocationRepository,
    private val analyticsHelper: AnalyticsHelper,
    private val alertStore: AlertStore,
    private val favoritesPreferences: FavoritePreferences,
    private val locationManager: LocationManager,
    private val navigator: Navigator,
    private val crashlytics: CrashlyticsManager,
    private val application: Application,
    val sessionManager: SessionManager,
    durationManager: DurationManager,
    accountRepository: AccountRepository,
    filtersManager: FiltersManager,
    userManager: UserManager
) : ViewModel() {

    /**
     * Only LOCATION_FETCH_REPEAT_TIME_IN_SECONDS is read inside this class, as the pause between
     * repeats of the bounding-box request.
     */
    companion object Constants {
        const val DEFAULT_ANIMATION_DURATION = 500
        const val INITIAL_ANIMATION_DURATION = 1000
        const val INITIAL_MAP_ZOOM = 13.0f
        const val EXTERNAL_LOCATION_SELECT_ZOOM = 15.5f
        const val DEFAULT_LOCATION_MAP_PADDING = 20
        const val LOCATION_FETCH_REPEAT_TIME_IN_SECONDS = 12L
    }

    /**
     * Besides setMode, deselectLocation resets this to MAP, and updateStatus only posts session
     * messages while it is LOCATION_SELECTED.
     */
    enum class Mode {
        MAP,
        LIST,
        LOCATION_SELECTED
    }

    enum class State {
        BLANK,
        NEARBY,
        VIEWBOX
    }

    /**
     * Set only through updateUserMapCamera, which also drives the loading indicator with the same
     * flag.
     */
    var isUserMapCameraLocked: Boolean = false
        private set

    /**
     * Remembers whether the last location query was nearby or by viewbox, so retryLastGetLocations
     * can repeat the same kind; stays null until the first query.
     */
    private var nearbyLocationsRequest: LocationRequestModel? = null
    /**
     * Replaced with a fresh copy whenever a location result contains the same id, so it can change
     * without a new selection event.
     */
    var selectedLocation: LocationModel? = null
    private var selectedConnectorId: String? = null

    private val compositeDisposable = CompositeDisposable()
    /**
     * These three start as already disposed, so the first dispose() before each new request does
     * nothing; each holds at most one in-flight request of its kind.
     */
    private var boxLocationsDisposable: Disposable = Disposables.disposed()
    private var nearbyLocationsDisposable: Disposable = Disposables.disposed()
    private var fetchLocationDisposable: Disposable = Disposables.disposed()

    private val _moveMapToBoundingBox = MutableLiveData<Event<BoundingBoxModel>>()

    private val _mode = MutableLiveData<Mode>()
    private val _state = MutableLiveData<State>()
    private var _locations = MutableLiveData<LocationResource>()

    private val _selectedLocationModelUpdated = MutableLiveData<Event<Unit>>()
    private val _locationSelected = MutableLiveData<LocationSelectedModel>()
    private val _selectedEvseId = MutableLiveData<String>()
    private val _chargingStatus = MutableLiveData<StatusResponseUpdate>()
    private val _pinnedSession = MutableLiveData<SessionResource>()
    private val _token = MutableLiveData<TokenModel>()
    private val _updateFilters = MutableLiveData<List<String>>()
    private var _userLocation = MutableLiveData<Location>()
    private val _selectedLocationFavorite = MutableLiveData<Boolean>()
    private val _sessionMessage =
        MutableLiveData<Event<SessionStatusMessageType>>()
    private val _dismissLocationDetail = MutableLiveData<Event<Unit>>()
    private val _prepareLocationDetailDismiss = MutableLiveData<Event<Unit>>()
    private val _permissionState = MutableLiveData<PermissionState>()
    private val _shouldIndicateLoading = MutableLiveData<Boolean>(false)
    private val _sessionDurationUpdate = MutableLiveData<String>()
    private val _fetchLocationFailed = MutableLiveData<Event<LocationSelectedModel>>()
    private val _alarmSetMessage = MutableLiveData<Event<AlertEvent>>()

    /**
     * Each subscription below goes into compositeDisposable and lives until onCleared. Most only
     * copy stream values into the matching LiveData on the thread chosen by defaultSchedulers.
     */
    init {
        sessionManager.chargingStatus
            .defaultSchedulers()
            .subscribeBy(
                onNext = { updateStatus(it) }
            ).addTo(compositeDisposable)

        sessionManager.pinnedSession
            .defaultSchedulers()
            .subscribeBy(
                onNext = { session ->
                    if (selectedLocation != null) _selectedLocationModelUpdated.value = Event(Unit)
                    _pinnedSession.value = session
                }
            ).addTo(compositeDisposable)

        userManager.token
            .defaultSchedulers()
            .subscribeBy(
                onError = Timber::e,
                onNext = _token::setValue
            ).addTo(compositeDisposable)

        // A location chosen elsewhere in the app goes through the same lookup-then-fetch path as a
        // local selection.
        locationManager.selectedLocation
            .defaultSchedulers()
            .subscribeBy(
                onError = Timber::e,
                onNext = { selectLocationById(it.locationId, it.source) }
            ).addTo(compositeDisposable)

        locationManager.moveMap
            .defaultSchedulers()
            .subscribeBy(
                onError = Timber::e,
                onNext = ::moveMapToBoundingBox
            ).addTo(compositeDisposable)

        filtersManager.activeFiltersUpdate
            .defaultSchedulers()
            .subscribeBy(
                onError = Timber::e,
                onNext = _updateFilters::setValue
            ).addTo(compositeDisposable)

        locationManager
            .userLocation
            .defaultSchedulers()
            .subscribeBy(
                onError = Timber::e,
                onNext = _userLocation::setValue
            ).addTo(compositeDisposable)

        locationManager
            .permissionState
            .defaultSchedulers()
            .subscribeBy(
                onNext = _permissionState::setValue
            ).addTo(compositeDisposable)

        favoritesPreferences
            .getFavoritesPreference()
            .asObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = Timber::e,
                onNext = { favorites ->
                    selectedLocation?.let { selectedLocation ->
                        _selectedLocationFavorite.value = favorites.contains(selectedLocation.id)
                        updateSelectedLocation()
                    }
                }
            ).addTo(compositeDisposable)

        // Emits once both the duration and a charging status have arrived, then again whenever
        // either changes; energy falls back to 0 when the status has none.
        Observables.combineLatest(
            durationManager.duration,
            sessionManager.chargingStatus
        )
            .defaultSchedulers()
            .subscribeBy(
                onNext = { (duration: Long, latestStatusData: ChargeStatusResponse) ->
                    val newDuration = CommonUtils.convertToHHMMSS(duration)
                    val consumedEnergy =
                        latestStatusData.statusResponse.energyInKwh ?: 0.0f
                    _sessionDurationUpdate.value =
                        "${newDuration}・${
                            String.format(
                                application.getString(R.string.KWH2),
                                consumedEnergy
                            )
                        }"
                }
            ).addTo(compositeDisposable)

        alertStore.alert
            .defaultSchedulers()
            .subscribeBy(
                onError = Timber::e,
                onNext = _alarmSetMessage::setValue
            ).addTo(compositeDisposable)

        // Seeds the filter list right away, since activeFiltersUpdate only covers later changes.
        _updateFilters.value = filtersManager.getActiveFilters()

        // skip(1) drops the first account emission, so nearby locations are reloaded only when the
        // account changes later on.
        accountRepository.account.toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .skip(1)
            .subscribeBy(
                onNext = {
                    getLocationsNearby()
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Uses the last known user location, which may still be null, and the group filter from the
     * current token. Disposing the previous nearby request first means only the latest result
     * reaches onLocationResult.
     */
    fun getLocationsNearby() {
        _shouldIndicateLoading.value = true
        val token = token.value
        val groupFilterString = token?.groupFilterString
        nearbyLocationsRequest =
            LocationRequestModel(
                groupFilterString,
                LocationRequestModel.Type.Nearby
            )
        val userLocation = userLocation.value

        nearbyLocationsDisposable.dispose()
        nearbyLocationsDisposable = locationRepository
            .getLocationsNearby(userLocation, null, groupFilterString)
            .defaultSchedulers()
            .doFinally { _shouldIndicateLoading.value = false }
            .subscribe(::onLocationResult, ::onLocationError)
    }

    /**
     * Polls: repeatWhen resubscribes LOCATION_FETCH_REPEAT_TIME_IN_SECONDS after each completion,
     * so the box is re-queried every 12 seconds until stopGetLocationsRequests, a new box query or
     * onCleared. The loading flag is set once here, and doFinally, placed above repeatWhen, clears
     * it at the end of each cycle.
     */
    fun getLocationsInBox(latLngBounds: LatLngBounds) {
        _shouldIndicateLoading.value = true
        val token = token.value
        val groupFilterString = token?.groupFilterString
        nearbyLocationsRequest =
            LocationRequestModel(
                groupFilterString,
                LocationRequestModel.Type.ViewBox
            )
        boxLocationsDisposable.dispose()
        boxLocationsDisposable = locationRepository
            .getLocationsInBox(latLngBounds, userLocation.value, null, groupFilterString)
            .defaultSchedulers()
            .doFinally { _shouldIndicateLoading.value = false }
            .repeatWhen { it.delay(LOCATION_FETCH_REPEAT_TIME_IN_SECONDS, TimeUnit.SECONDS) }
            .subscribe(::onLocationResult, ::onLocationError)
    }

    /**
     * Stops both the polling box query and any pending nearby query; an in-flight detail fetch is
     * not touched.
     */
    fun stopGetLocationsRequests() {
        boxLocationsDisposable.dispose()
        nearbyLocationsDisposable.dispose()
    }

    /**
     * Does nothing before the first query. The bounds are used only when the last query was a
     * viewbox query.
     */
    fun retryLastGetLocations(latLngBounds: LatLngBounds) {
        nearbyLocationsRequest?.run {
            if (type == LocationRequestModel.Type.ViewBox) {
                getLocationsInBox(latLngBounds)
            } else {
                getLocationsNearby()
            }
        }
    }

    /**
     * The Crashlytics key records the last selected id for crash reports. The field is assigned
     * before the LiveData is set, so observers already see the new selectedLocation.
     */
    fun selectLocation(location: LocationModel, source: LocationSelectionSource) {
        crashlytics.setString("SelectedLocationId", location.id)
        selectedLocation = location
        _locationSelected.value = LocationSelectedModel(location.id, source)
    }

    /**
     * Clearing the EVSE through selectEvseId also resets the selected connector id.
     */
    fun deselectLocation() {
        selectedLocation = null
        _locationSelected.value = null
        this.setMode(Mode.MAP)
        this.selectEvseId(null)
    }

    /**
     * Searches only a successful loaded list; when the list holds an error, or the id isn't in it,
     * the location is requested from the server.
     */
    fun selectLocationById(id: String, source: LocationSelectionSource) {
        (locations.value as? LocationResource.Locations)?.result?.data?.firstOrNull { location -> location.id == id }
            .let { location ->
                if (location != null) {
                    selectLocation(location, source)
                } else {
                    fetchAndSelectLocation(id, source)
                }
            }
    }

    /**
     * Returns false as soon as any EVSE is AVAILABLE. A null location or one with no EVSEs gives
     * true.
     */
    fun canAlertLocation(location: LocationModel? = selectedLocation) : Boolean {
        location?.evses.orEmpty().forEach { evse ->
            if (evse.status == EvseStatus.AVAILABLE) {
                return false
            }
        }
        return true
    }

    /**
     * The LiveData must be set first because getSelectedEvse reads it back. With a non-null id,
     * the connector becomes the first connector of the matching EVSE in selectedLocation, or null
     * when there is no match.
     */
    fun selectEvseId(evseId: String?) {
        _selectedEvseId.value = evseId

        var connectorId: String? = null
        evseId?.let {
            crashlytics.setString("SelectedEvseId", evseId)
            connectorId = getSelectedEvse()?.connectors?.firstOrNull()?.id
        }
        setSelectedConnectorId(connectorId)
    }

    /**
     * With no selected location id, the error is logged to analytics and false is returned, not a
     * thrown exception.
     */
    fun isAlert(locationId: String? = locationSelected.value?.locationId): Boolean {
        locationId?.let { locationId ->
            return alertStore.hasReminder(locationId)
        } ?: run {
            analyticsHelper.logError(
                AnalyticsHelper.Priority.MEDIUM,
                "Failed to determine if a location has an alert setup."
            )
            return false
        }
    }

    fun getMarkersForLocations(
        locations: List<LocationModel>,
        favourites: Set<String>,
        selectedLocation: LocationModel?
    ): List<MarkerItem> {
        // The double negation reduces to hasReminder, so the alarm marker appears for any location
        // with a reminder. Selection is matched by id, not by object identity.
        return locations.map { location ->
            getMarkerForLocation(
                location,
                favourites,
                !alertStore.hasReminder(location.id).not(),
                location.id == selectedLocation?.id
            )
        }
    }

    fun isLocationGranted() = locationManager.isLocationGranted()

    fun getUserLocation() = userLocation.value

    fun isFavorite(location: LocationModel): Boolean {
        // Reads the preference synchronously on each call, not the value cached by the favourites
        // subscription.
        return favoritesPreferences.getFavoritesPreference().get().contains(location.id)
    }

    fun getFavorites(): Set<String> {
        return favoritesPreferences.getFavoritesPreference().get()
    }

    fun prepareLocationDetailDismiss() {
        _prepareLocationDetailDismiss.value = Event(Unit)
    }

    fun dismissLocationDetail() {
        _dismissLocationDetail.value = Event(Unit)
    }

    /**
     * Locking the camera turns the loading indicator on, and unlocking turns it off.
     */
    fun updateUserMapCamera(shouldLock: Boolean) {
        isUserMapCameraLocked = shouldLock
        _shouldIndicateLoading.value = shouldLock
    }

    /**
     * Setting the same value again makes userLocation observers receive it once more; nothing is
     * published when no location is known.
     */
    fun republishLastLocation() {
        getUserLocation()?.let {
            _userLocation.value = it
        }
    }

    /**
     * Only a pinned session whose location and EVSE both match is used. A completed one opens the
     * completed-session screen; any other state opens charge management with its session id. With
     * no match, charge management opens without a session id.
     */
    fun requestSessionDetail(locationId: String, evseId: String) {
        val currentSession =
            (pinnedSession.value as? SessionResource.Session)?.takeIf {
                it.chargeLocationId == locationId && it.chargeEvseId == evseId
            }

        val destination = currentSession?.let {
            if (currentSession.response?.isCompleted == true) {
                NewDestination(
                    NavDestination.CompletedSessionFragment.id,
                    CompletedSessionFragmentArgs(
                        locationId = locationId,
                        evseId = evseId,
                        sessionId = currentSession.chargeSessionId
                    ).toBundle(),
                    navOptionsForModal
                )
            } else {
                NewDestination(
                    NavDestination.ChargeManagementFragment.id,
                    ChargeManagementFragmentArgs(
                        locationId = locationId,
                        evseId = evseId,
                        sessionId = currentSession.chargeSessionId
                    ).toBundle(),
                    navOptionsForModal
                )
            }
        } ?: run {
            // We just go start a new session, even when we don't have a current session id
            NewDestination(
                NavDestination.ChargeManagementFragment.id,
                ChargeManagementFragmentArgs(
                    locationId = locationId,
                    evseId = evseId
                ).toBundle(),
                navOptionsForModal
            )
        }

        navigator.redirect(destination)
    }

    private fun setSelectedConnectorId(value: String?) {
        selectedConnectorId = value

        value?.let {
            crashlytics.setString("SelectedConnectorId", value)
        }
    }

    /**
     * Any earlier detail fetch is disposed first, so a quick second selection wins. On error the
     * id and source are published through fetchLocationFailed for the UI to handle; on success the
     * result goes through selectLocation.
     */
    private fun fetchAndSelectLocation(locationId: String, source: LocationSelectionSource) {
        _shouldIndicateLoading.value = true
        fetchLocationDisposable.dispose()
        val token = token.value
        fetchLocationDisposable = locationRepository.getLocationDetails(locationId, token?.groupFilterString)
            .defaultSchedulers()
            .doOnError(Timber::e)
            .doFinally { _shouldIndicateLoading.value = false }
            .subscribeBy(
                onError = { _fetchLocationFailed.value = Event(LocationSelectedModel(locationId, source)) },
                onSuccess = { selectLocation(it, source) }
            )
    }

    /**
     * Re-fetches by the id from locationSelected, not by selectedLocation, and does nothing when
     * no location is selected.
     */
    private fun updateSelectedLocation() {
        locationSelected.value?.let {
            fetchAndSelectLocation(it.locationId, it.source)
        }
    }

    /**
     * Matches the EVSE by uid within the current selectedLocation, so it gives null when either no
     * EVSE is selected or the location has changed.
     */
    private fun getSelectedEvse() = selectedEvseId.value?.let { selectedEvseId ->
        selectedLocation?.evses?.firstOrNull { it.uid == selectedEvseId }
    }

    /**
     * Precedence: a pinned-session status marker for the session's location comes first, then an
     * alarm, then a favourite, then a plain availability marker.
     */
    private fun getMarkerForLocation(
        location: LocationModel,
        favourites: Set<String>,
        isAlert: Boolean,
        isSelected: Boolean
    ): MarkerItem {
        val sessionId = sessionManager.currentPinnedSession()?.chargeLocationId
        var connectorMarker: ConnectorMarker? = null
        // Applies only to the location of the current pinned session, and only once a charging
        // status has arrived.
        if (sessionId == location.id
            && _chargingStatus.value != null
        ) {
            when (_chargingStatus.value?.newStatus?.status) {
                SessionStatus.STOPPING,
                SessionStatus.STARTING -> {
                    connectorMarker = ConnectorMarker(MarkerType.SESSION_STARTING_STOPPING)
                }
                SessionStatus.CHARGING -> {
                    connectorMarker = ConnectorMarker(MarkerType.SESSION_CHARGING)
                }
                SessionStatus.REJECTED,
                SessionStatus.LOCAL_TIMEOUT,
                SessionStatus.TIMEOUT,
                SessionStatus.ERROR -> {
                    connectorMarker = ConnectorMarker(MarkerType.SESSION_ERROR)
                }
                SessionStatus.COMPLETED,
                SessionStatus.CDR_AVAILABLE -> {
                    connectorMarker = ConnectorMarker(MarkerType.SESSION_COMPLETE)
                }
                else -> {
                    // For every other status we want to show the marker as normal
                }
            }

            // When the session status maps to a marker type, the marker is returned without
            // connector counts; other statuses fall through to the normal marker.
            connectorMarker?.let { marker ->
                return MarkerItem(
                    id = location.id,
                    isSelected = isSelected,
                    type = marker.type,
                    position = location.coordinates.toLatLng()
                )
            }
        }

        val isFavorite = favourites.any { it == location.id }
        val availableConnectors = location.availableConnectorCount
        val totalConnectors = location.connectorCount

        // Availability maps High to _1, Moderate to _2 and Low to _3 for both the favourite and
        // plain types, while None keeps the UNAVAILABLE variant. The alarm marker carries no
        // connector counts.
        val locationMarker =
            when {
                isAlert -> {
                    ConnectorMarker(MarkerType.ALARM)
                }
                isFavorite -> {
                    var marker = ConnectorMarker(
                        MarkerType.FAVOURITE_UNAVAILABLE,
                        availableConnectors = availableConnectors,
                        totalConnectors = totalConnectors
                    )
                    when (location.availability) {
                        Availability.None -> {} // Leave it on its default type
                        Availability.Low -> marker = marker.copy(type = MarkerType.FAVOURITE_3)
                        Availability.Moderate -> marker = marker.copy(type = MarkerType.FAVOURITE_2)
                        Availability.High -> marker = marker.copy(type = MarkerType.FAVOURITE_1)
                    }
                    marker
                }
                else -> {
                    var marker = ConnectorMarker(
                        MarkerType.UNAVAILABLE,
                        availableConnectors = availableConnectors,
                        totalConnectors = totalConnectors
                    )
                    when (location.availability) {
                        Availability.None -> {} // Leave it on its default type
                        Availability.Low -> marker = marker.copy(type = MarkerType.AVAILABLE_3)
                        Availability.Moderate -> marker = marker.copy(type = MarkerType.AVAILABLE_2)
                        Availability.High -> marker = marker.copy(type = MarkerType.AVAILABLE_1)
                    }
                    marker
                }
            }

        return MarkerItem(
            id = location.id,
            isSelected = isSelected,
            type = locationMarker.type,
            position = location.coordinates.toLatLng(),
            availableConnectors = locationMarker.availableConnectors,
            totalConnectors = locationMarker.totalConnectors
        )
    }

    /**
     * Keeps selectedLocation in step with each new result by swapping in the copy with the same
     * id. If the selected id is missing from the list, the old model stays and no event fires.
     */
    private fun updateSelectedLocationModel(locations: List<LocationModel>) {
        locationSelected.value?.locationId?.let { currentLocationId ->
            locations.firstOrNull { currentLocationId == it.id }?.let {
                selectedLocation = it
                _selectedLocationModelUpdated.value = Event(Unit)
            }
        }
    }

    /**
     * An empty or null result leaves the published list unchanged, so the existing markers stay on
     * the map and no error is shown.
     */
    private fun onLocationResult(result: GeoListResponseLocationModel) {
        val locations = result.data.orEmpty()
        if (locations.isNotEmpty()) {
            _locations.value = LocationResource.Locations(result)
            updateSelectedLocationModel(locations)
        }
    }

    /**
     * Replaces the published list with the error, so selectLocationById then falls back to
     * fetching from the server.
     */
    private fun onLocationError(throwable: Throwable) {
        _locations.value = LocationResource.Error(throwable)
    }

    /**
     * A null viewport is ignored. The south-west corner takes its latitude from the bottom edge
     * and its longitude from the left edge, and the north-east corner takes the top latitude and
     * the right longitude.
     */
    private fun moveMapToBoundingBox(geoViewport: GeoViewPort?) {
        geoViewport?.run {
            _moveMapToBoundingBox.value = Event(
                BoundingBoxModel(
                    bottomLeftLat = bottomRightLat,
                    bottomLeftLng = topLeftLng,
                    topRightLat = topLeftLat,
                    topRightLng = bottomRightLng
                )
            )
        }
    }

    /**
     * The previous status is captured before the update, and the status is read again afterwards
     * so the two can be compared. Messages fire only in LOCATION_SELECTED mode with a pinned
     * session id: a completed status after CHARGING or STOPPING posts Completed, and STARTING to
     * CHARGING posts Running.
     */
    private fun updateStatus(status: ChargeStatusResponse) {
        val previousStatus: SessionStatus? =
            chargingStatus.value?.newStatus?.status

        _chargingStatus.value =
            StatusResponseUpdate(status.statusResponse, chargingStatus.value?.newStatus)

        if (mode.value == Mode.LOCATION_SELECTED) {
            val newStatus: SessionStatus? =
                chargingStatus.value?.newStatus?.status

            val sessionId =
                (pinnedSession.value as? SessionResource.Session)?.chargeSessionId

            sessionId?.let {
                if (newStatus?.isCompleted() == true
                    && (previousStatus == SessionStatus.CHARGING
                            || previousStatus == SessionStatus.STOPPING)
                ) {
                    _sessionMessage.value = Event(
                        SessionStatusMessageType.Completed(it)
                    )
                } else if (previousStatus == SessionStatus.STARTING
                    && newStatus == SessionStatus.CHARGING
                ) {
                    _sessionMessage.value = Event(
                        SessionStatusMessageType.Running(it)
                    )
                }
            }
        }
    }

    fun setMode(mode: Mode) {
        _mode.value = mode
    }

    /**
     * Accepts null, which clears the state for observers.
     */
    fun setState(state: State?) {
        _state.value = state
    }

    val moveMapToBoundingBox: LiveData<Event<BoundingBoxModel>> get() = _moveMapToBoundingBox
    val mode: LiveData<Mode> get() = _mode
    val state: LiveData<State> get() = _state
    val locations: LiveData<LocationResource> get() = _locations
    val selectedLocationModelUpdated: LiveData<Event<Unit>> get() = _selectedLocationModelUpdated
    val locationSelected: LiveData<LocationSelectedModel> get() = _locationSelected
    /**
     * Private because only getSelectedEvse reads it; the UI learns the selection through its own
     * calls to selectEvseId.
     */
    private val selectedEvseId: LiveData<String> get() = _selectedEvseId
    val chargingStatus: LiveData<StatusResponseUpdate> get() = _chargingStatus
    val pinnedSession: LiveData<SessionResource> get() = _pinnedSession
    val token: LiveData<TokenModel> get() = _token
    val updateFilters: LiveData<List<String>> get() = _updateFilters
    val userLocation: LiveData<Location> get() = _userLocation
    val selectedLocationFavorite: LiveData<Boolean> get() = _selectedLocationFavorite
    val sessionMessage: LiveData<Event<SessionStatusMessageType>> get() = _sessionMessage
    val dismissLocationDetail: LiveData<Event<Unit>> get() = _dismissLocationDetail
    val prepareLocationDetailDismiss: LiveData<Event<Unit>> get() = _prepareLocationDetailDismiss
    val permissionState: LiveData<PermissionState> get() = _permissionState
    /**
     * Each read of this property builds a new distinctUntilChanged LiveData, so observers should
     * read it once and keep the instance.
     */
    val shouldIndicateLoading: LiveData<Boolean> get() = _shouldIndicateLoading.distinctUntilChanged()
    val sessionDurationUpdate: LiveData<String> get() = _sessionDurationUpdate
    val fetchLocationFailed: LiveData<Event<LocationSelectedModel>> get() = _fetchLocationFailed
    val alarmSetMessage: LiveData<Event<AlertEvent>> get() = _alarmSetMessage

    /**
     * The per-request disposables sit outside compositeDisposable, so each is disposed here by
     * hand; this also ends box polling.
     */
    override fun onCleared() {
        boxLocationsDisposable.dispose()
        nearbyLocationsDisposable.dispose()
        compositeDisposable.dispose()
        fetchLocationDisposable.dispose()
        super.onCleared()
    }
}
