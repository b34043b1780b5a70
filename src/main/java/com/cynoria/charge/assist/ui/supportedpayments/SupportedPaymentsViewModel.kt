/*
 * Loads the details of the location whose id is held in the SavedStateHandle, and publishes the
 * result through state. Loading is published first, then Success with the details or Error with
 * the exception. The first load starts in init, and the fragment's pull-to-refresh calls
 * fetchContent again to reload.
 */
package com.cynoria.charge.assist.ui.supportedpayments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.cynoria.charge.assist.repository.LocationRepository
import com.cynoria.charge.assist.ui.BaseViewModel
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.charge.assist.utils.extensions.getOrThrow
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

@HiltViewModel
class SupportedPaymentsViewModel @Inject constructor(
  private val savedStateHandle: SavedStateHandle,
  private val locationRepository: LocationRepository
) : BaseViewModel() {

  private val _state = MutableLiveData<State>()
  val state: LiveData<State> get() = _state

  init {
    fetchContent()
  }

  private fun getLocationId(): String = savedStateHandle.getOrThrow("locationId")

  fun fetchContent() {
    // Sets Loading before each request, so the fragment hides the old list while a reload runs.
    _state.value = State.Loading

    // The subscription is added to compositeDisposable from BaseViewModel.
    locationRepository
      .getLocationDetails(getLocationId(), null)
      .defaultSchedulers()
      .subscribeBy(
        onError = { _state.value = State.Error(it) },
        onSuccess = { _state.value = State.Success(it) }
      )
      .addTo(compositeDisposable)
  }
}
