/*
 * Backs the favourites screen. It loads favourite locations from the repository, passing the last
 * known user location, or null before one has arrived, and publishes the load state, the result
 * and that location as LiveData. Creation starts one load right away and another when the first
 * location arrives. Every refresh disposes the request still running, so only the newest result is
 * published. Selecting an item hands its id to the LocationManager.
 */
package com.cynoria.charge.assist.ui.favorites

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cynoria.charge.assist.api.ApiResult
import com.cynoria.charge.assist.models.GeoListResponseLocationModel
import com.cynoria.charge.assist.repository.FavoritesRepository
import com.cynoria.charge.assist.ui.homescreen.LocationSelectedModel
import com.cynoria.charge.assist.ui.homescreen.LocationSelectionSource
import com.cynoria.charge.assist.utils.FavoritePreferences
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.charge.assist.utils.managers.LocationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber

/**
 * Loads the user's favourite locations when created and on every refresh. The repository keeps the
 * stored favourite ids in step with the loaded list.
 */
@HiltViewModel
class FavoritesViewModel @Inject constructor(
    private val favoritesRepository: FavoritesRepository,
    private val locationManager: LocationManager,
    favoritePreferences: FavoritePreferences
) : ViewModel() {

    /**
     * Loading is set at once when a refresh starts; Success or Error is set when the request ends,
     * always after favourites has received the matching result.
     */
    enum class State {
        Loading,
        Success,
        Error
    }

    private val compositeDisposable = CompositeDisposable()
    /**
     * Starts disposed so refreshFavorites can dispose it unconditionally, even on the first call;
     * it is kept out of compositeDisposable because it is replaced on every refresh.
     */
    private var favoritesDisposable: Disposable = Disposables.disposed()

    private val _state = MutableLiveData<State>()
    private val _favourites = MutableLiveData<ApiResult<GeoListResponseLocationModel>>()
    private val _userLocation = MutableLiveData<Location>()

    val state: LiveData<State> get() = _state
    val favourites: LiveData<ApiResult<GeoListResponseLocationModel>> get() = _favourites
    val userLocation: LiveData<Location> get() = _userLocation

    init {
        // An error on this stream is only logged, but it ends the subscription, so userLocation
        // stops updating after that.
        locationManager.userLocation
            .defaultSchedulers()
            .subscribeBy(
                onError = Timber::e,
                onNext = {
                    // The first location arrives after the request below: ask again, nearest first.
                    val first = _userLocation.value == null
                    _userLocation.value = it
                    if (first) refreshFavorites()
                }
            ).addTo(compositeDisposable)

        refreshFavorites()
    }

    fun refreshFavorites() {
        _state.value = State.Loading
        // Dropping the earlier request means a slow previous load cannot overwrite a newer result
        // or state.
        favoritesDisposable.dispose()
        favoritesDisposable = favoritesRepository
            .getFavorites(_userLocation.value)
            .defaultSchedulers()
            .subscribeBy(
                onError = {
                    _favourites.value = ApiResult.Error(it)
                    _state.value = State.Error
                },
                onSuccess = {
                    _favourites.value = ApiResult.Success(it)
                    _state.value = State.Success
                }
            )
    }

    /**
     * Only records the selection with the OpenLocation source, which also fixes the map zoom used
     * for it.
     */
    fun selectLocation(id: String) {
        locationManager.setLocation(LocationSelectedModel(id, LocationSelectionSource.OpenLocation))
    }

    override fun onCleared() {
        // Disposed separately because it was never added to compositeDisposable.
        favoritesDisposable.dispose()
        compositeDisposable.dispose()
        super.onCleared()
    }
}
