package com.cynoria.charge.assist.ui.homesearch

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cynoria.charge.assist.models.GeoViewPort
import com.cynoria.charge.assist.models.TokenModel
import com.cynoria.charge.assist.repository.GeoRepository
import com.cynoria.charge.assist.repository.LocationRepository
import com.cynoria.charge.assist.ui.homescreen.LocationSelectedModel
import com.cynoria.charge.assist.utils.FavoritePreferences
import com.cynoria.charge.assist.utils.FiltersManager
import com.cynoria.charge.assist.utils.UserManager
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.charge.assist.utils.managers.LocationManager
import com.cynoria.shared.result.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber

/**
 * Each query searches geo places and charge locations together; a newer query cancels the running
 * one. Picked places and locations are handed to the home screen through LocationManager.
 */
@HiltViewModel
class HomeSearchViewModel @Inject constructor(
    private val locationRepository: LocationRepository,
    private val geoRepository: GeoRepository,
    private val locationManager: LocationManager,
    favoritePreferences: FavoritePreferences,
    userManager: UserManager,
    filtersManager: FiltersManager
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    private var searchDisposable: Disposable = Disposables.disposed()

    private val _state = MutableLiveData<State>(State.Empty)
    private val _queryState = MutableLiveData<QueryState>(QueryState.None)
    private val _query = MutableLiveData<String>()
    private val _contactSupport = MutableLiveData<Event<Unit>>()
    private val _token = MutableLiveData<TokenModel>()
    private val _updateFilters = MutableLiveData<List<String>>()
    private val _userLocation = MutableLiveData<Location>()
    private val _favorites = MutableLiveData<Set<String>>()

    val state: LiveData<State> get() = _state
    val queryState: LiveData<QueryState> get() = _queryState
    val query: LiveData<String> get() = _query
    val contactSupport: LiveData<Event<Unit>> get() = _contactSupport
    val token: LiveData<TokenModel> get() = _token
    val updateFilters: LiveData<List<String>> get() = _updateFilters
    val userLocation: LiveData<Location> get() = _userLocation
    val favorites: LiveData<Set<String>> get() = _favorites

    init {
        userManager.token
            .defaultSchedulers()
            .subscribeBy(
                onError = Timber::e,
                onNext = _token::setValue
            ).addTo(compositeDisposable)

        locationManager.userLocation
            .defaultSchedulers()
            .subscribeBy(
                onError = Timber::e,
                onNext = _userLocation::setValue
            ).addTo(compositeDisposable)

        favoritePreferences.getFavoritesPreference()
            .asObservable()
            .defaultSchedulers()
            .subscribeBy(
                onError = Timber::e,
                onNext = _favorites::setValue
            ).addTo(compositeDisposable)

        // Changed filters apply to the current query as well.
        filtersManager.activeFiltersUpdate
            .defaultSchedulers()
            .subscribeBy(
                onError = Timber::e,
                onNext = {
                    _updateFilters.value = it
                    retrySearch()
                }
            ).addTo(compositeDisposable)

        _updateFilters.value = filtersManager.getActiveFilters()
    }

    fun updateQuery(query: String) {
        _query.value = query
        search(query)
    }

    fun retrySearch() {
        search(_query.value.orEmpty())
    }

    fun cancelSearch() {
        searchDisposable.dispose()
        _queryState.value = QueryState.None
    }

    fun requestMoveMapToBoundingBox(viewPort: GeoViewPort) {
        locationManager.moveMapToBoundingBox(viewPort)
    }

    fun requestSelectLocation(locationSelectedModel: LocationSelectedModel) {
        locationManager.setLocation(locationSelectedModel)
    }

    /**
     * A blank query shows the empty state. The support query opens a mail to support instead of
     * searching.
     */
    private fun search(query: String) {
        searchDisposable.dispose()
        if (query.isBlank()) {
            _queryState.value = QueryState.None
            _state.value = State.Empty
            return
        }
        if (query.trim().equals(SUPPORT_QUERY, ignoreCase = true)) {
            _queryState.value = QueryState.None
            _contactSupport.value = Event(Unit)
            return
        }
        _queryState.value = QueryState.Querying
        val userLocation = _userLocation.value
        searchDisposable = Single
            .zip(
                locationRepository.getLocationsBySearch(query, userLocation, _token.value?.groupFilterString),
                geoRepository.getLocations(query, userLocation),
                BiFunction(::HomeSearchModel)
            )
            .defaultSchedulers()
            .doFinally { _queryState.value = QueryState.None }
            .subscribeBy(
                onError = { _state.value = State.Error(it) },
                onSuccess = { _state.value = State.Success(it) }
            )
    }

    override fun onCleared() {
        searchDisposable.dispose()
        compositeDisposable.dispose()
        super.onCleared()
    }

    companion object {
        private const val SUPPORT_QUERY = "support token"
    }
}
