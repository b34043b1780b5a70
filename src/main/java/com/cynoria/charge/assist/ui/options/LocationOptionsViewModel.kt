/*
 * Backs the options for one location, whose Params it reads from the SavedStateHandle. Each action
 * ends the same way: it re-selects the location in LocationManager with source OpenLocation, then
 * posts a dismiss event. refreshLocation does this at once. The alert and favourite actions do it
 * only after their repository call completes. A failure is only logged, so the screen stays open.
 * Each call's subscription is held in a field, which is disposed when the same action starts again
 * and when the model is cleared.
 */
package com.cynoria.charge.assist.ui.options

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.cynoria.charge.assist.repository.FavoritesRepository
import com.cynoria.charge.assist.repository.LocationRepository
import com.cynoria.charge.assist.ui.BaseViewModel
import com.cynoria.charge.assist.ui.homescreen.LocationSelectedModel
import com.cynoria.charge.assist.ui.homescreen.LocationSelectionSource
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.charge.assist.utils.extensions.getOrThrow
import com.cynoria.charge.assist.utils.managers.LocationManager
import com.cynoria.shared.analytics.AnalyticsHelper
import com.cynoria.shared.result.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

@HiltViewModel
class LocationOptionsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val locationManager: LocationManager,
    private val locationRepository: LocationRepository,
    private val favoritesRepository: FavoritesRepository,
    private val analyticsHelper: AnalyticsHelper,
) : BaseViewModel() {
    /**
     * Each field starts as an already-disposed Disposable, so the first dispose() call is a no-op
     * and no null checks are needed.
     */
    private var addAlertDisposable: Disposable = Disposables.disposed()
    private var removeAlertDisposable: Disposable = Disposables.disposed()
    /**
     * Adding and removing a favourite share this one field, so starting either cancels a pending
     * call of the other. Alerts use two separate fields, so an add and a remove can both be in
     * flight.
     */
    private var favoriteDisposable: Disposable = Disposables.disposed()

    /**
     * Only this class writes the mutable side. Observers see the read-only shouldDismiss, and each
     * dismissal posts a new Event.
     */
    private val _shouldDismiss = MutableLiveData<Event<Unit>>()
    val shouldDismiss: LiveData<Event<Unit>> = _shouldDismiss

    /**
     * The getter reads the handle on every access rather than caching. The key must match the
     * "params" key used by LocationOptionsFragmentArgs.
     */
    val params: Params get() = savedStateHandle.getOrThrow("params")
    val locationId: String get() = params.locationId

    /**
     * No repository call is involved here: the location is re-selected and the screen dismissed
     * straight away.
     */
    fun refreshLocation() {
        locationManager.setLocation(
            LocationSelectedModel(
                locationId,
                LocationSelectionSource.OpenLocation
            )
        )
        dismiss()
    }

    fun addAlarm() {
        // Disposing the earlier subscription first means a repeated tap leaves only one call
        // running, so only one callback can re-select and dismiss.
        addAlertDisposable.dispose()
        // On completion the location is re-selected, so the screen behind reloads it with the new
        // alert state. On error only a MEDIUM priority log is written and dismiss is not called.
        addAlertDisposable = locationRepository.addAlert(locationId)
            .defaultSchedulers()
            .subscribeBy(
                onError = {
                    analyticsHelper.logError(
                        AnalyticsHelper.Priority.MEDIUM,
                        "Failed to add reminder.",
                    )
                },
                onComplete = {
                    locationManager.setLocation(
                        LocationSelectedModel(
                            locationId,
                            LocationSelectionSource.OpenLocation
                        )
                    )
                    dismiss()
                },
            )
    }

    fun removeAlarm() {
        removeAlertDisposable.dispose()
        // The pattern matches addAlarm. The one difference is that the error log here passes an
        // explicit null third argument.
        removeAlertDisposable = locationRepository.removeAlert(locationId)
            .defaultSchedulers()
            .subscribeBy(
                onError = {
                    analyticsHelper.logError(
                        AnalyticsHelper.Priority.MEDIUM,
                        "Failed to remove reminder.",
                        null,
                    )
                },
                onComplete = {
                    locationManager.setLocation(
                        LocationSelectedModel(
                            locationId,
                            LocationSelectionSource.OpenLocation
                        )
                    )
                    dismiss()
                },
            )
    }

    fun addFavorite() {
        favoriteDisposable.dispose()
        // Completion re-selects the location and dismisses the screen. An error only logs.
        favoriteDisposable = favoritesRepository.addFavourite(locationId)
            .defaultSchedulers()
            .subscribeBy(
                onError = {
                    analyticsHelper.logError(
                        AnalyticsHelper.Priority.MEDIUM,
                        "Failed to add favourite.",
                    )
                },
                onComplete = {
                    locationManager.setLocation(
                        LocationSelectedModel(
                            locationId,
                            LocationSelectionSource.OpenLocation
                        )
                    )
                    dismiss()
                },
            )
    }

    fun removeFavorite() {
        favoriteDisposable.dispose()
        favoriteDisposable = favoritesRepository.removeFavourite(locationId)
            .defaultSchedulers()
            .subscribeBy(
                onError = {
                    analyticsHelper.logError(
                        AnalyticsHelper.Priority.MEDIUM,
                        "Failed to remove favourite.",
                    )
                },
                onComplete = {
                    locationManager.setLocation(
                        LocationSelectedModel(
                            locationId,
                            LocationSelectionSource.OpenLocation
                        )
                    )
                    dismiss()
                },
            )
    }

    /**
     * All three subscriptions are disposed so no callback can post to the LiveData or call
     * LocationManager after the model is cleared.
     */
    override fun onCleared() {
        addAlertDisposable.dispose()
        removeAlertDisposable.dispose()
        favoriteDisposable.dispose()

        super.onCleared()
    }

    private fun dismiss() {
        // Assigning value uses LiveData's setValue, which must run on the main thread. The
        // completion callbacks therefore depend on being delivered there.
        _shouldDismiss.value = Event(Unit)
    }
}
