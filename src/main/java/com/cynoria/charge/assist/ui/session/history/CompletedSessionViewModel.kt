/*
 * Drives the screen for a finished charging session. Construction pins the session in
 * SessionManager, loads content, and subscribes to live charging status and session-options
 * events. fetchContent fills the rating, favorite, priority and state LiveData, and live status
 * updates set receipt availability and reload content when the loaded status is out of date.
 * One-shot actions such as downloads and navigation are sent as Event values, and onCleared unpins
 * the session.
 */
package com.cynoria.charge.assist.ui.session.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import com.cynoria.charge.assist.models.SessionHistoryModel
import com.cynoria.charge.assist.models.calendarFromEndTime
import com.cynoria.charge.assist.models.UsageSummaryModel
import com.cynoria.charge.assist.models.enums.PrioritySessionStatus
import com.cynoria.charge.assist.models.enums.SessionStatus
import com.cynoria.charge.assist.repository.SessionRepository
import com.cynoria.charge.assist.ui.options.SessionOptionsEvent
import com.cynoria.charge.assist.ui.options.SessionOptionsRepository
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeRepository
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences
import com.cynoria.charge.assist.ui.session.SessionViewModel
import com.cynoria.charge.assist.ui.session.State
import com.cynoria.charge.assist.ui.session.consumption.SessionConsumptionManager
import com.cynoria.charge.assist.utils.FavoritePreferences
import com.cynoria.charge.assist.utils.Rating
import com.cynoria.charge.assist.utils.SessionManager
import com.cynoria.charge.assist.utils.SessionRatingPreferences
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.charge.assist.utils.extensions.getOrThrow
import com.cynoria.charge.assist.utils.managers.PermissionManager
import com.cynoria.shared.result.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

@HiltViewModel
class CompletedSessionViewModel @Inject constructor(
  private val savedStateHandle: SavedStateHandle,
  private val sessionManager: SessionManager,
  private val sessionRepository: SessionRepository,
  private val sessionRatingPreferences: SessionRatingPreferences,
  private val favoritePreferences: FavoritePreferences,
  private val permissionManager: PermissionManager,
  pncPreferences: PnCRegistrationPreferences,
  pncRepository: PlugAndChargeRepository,
  sessionConsumptionManager: SessionConsumptionManager,
  sessionOptionsRepository: SessionOptionsRepository
) : SessionViewModel(pncPreferences, pncRepository, sessionConsumptionManager) {

  private val _sessionRating = MutableLiveData<Rating>()
  val sessionRating: LiveData<Rating> get() = _sessionRating

  private val _isFavorite = MutableLiveData<Boolean>()
  val isFavorite: LiveData<Boolean> get() = _isFavorite

  private val _registerVidEvent = MutableLiveData<Event<Unit>>()
  val registerVidEvent: LiveData<Event<Unit>> get() = _registerVidEvent

  var hasShownRegisterVidPrompt: Boolean = false

  private val _isPriorityChargingEnabled = MutableLiveData<Boolean>()
  val isPriorityChargingEnabled: LiveData<Boolean> get() = _isPriorityChargingEnabled

  /**
   * Last status from the live charging stream; it stays null until the first emission, so
   * shouldShowReceiptOption returns false before then.
   */
  private var sessionStatus: SessionStatus? = null

  /**
   * SerialDisposable.set disposes the previous subscription, so repeated fetchContent calls keep
   * exactly one rating listener, and adding it to compositeDisposable ties it to the same teardown
   * as other subscriptions.
   */
  private val ratingSubscription = SerialDisposable().also { compositeDisposable.add(it) }

  private val favoriteSubscription = SerialDisposable().also { compositeDisposable.add(it) }
  private val _receiptStatus = MutableLiveData<ReceiptResource>()
  /**
   * Every read of this getter builds a new distinctUntilChanged LiveData, so a caller should read
   * it once and keep the result.
   */
  val receiptStatus: LiveData<ReceiptResource>
    get() = _receiptStatus.distinctUntilChanged()

  private val _openLocation = MutableLiveData<Event<String>>()
  val openLocation: LiveData<Event<String>> get() = _openLocation

  private val _openAutoChargeRegistrationFlow = MutableLiveData<Event<Unit>>()
  val openAutoChargeRegistrationFlow: LiveData<Event<Unit>> get() = _openAutoChargeRegistrationFlow

  private val _downloadReceipt = MutableLiveData<Event<DownloadReceipt>>()
  val downloadReceipt: LiveData<Event<DownloadReceipt>> get() = _downloadReceipt

  private val _downloadTransactionOverview = MutableLiveData<Event<DownloadTransactionOverview>>()
  val downloadTransactionOverview: LiveData<Event<DownloadTransactionOverview>>
    get() = _downloadTransactionOverview

  /**
   * Null when the key is absent; it is passed through as is to getChargeManagementData.
   */
  private val sessionHistoryModel: SessionHistoryModel?
    get() = savedStateHandle.get<SessionHistoryModel>("sessionHistory")

  val locationId: String
    get() = savedStateHandle.getOrThrow("locationId")

  val evseId: String
    get() = savedStateHandle.getOrThrow("evseId")

  val sessionId: String
    get() = savedStateHandle.getOrThrow("sessionId")

  val isPushed: Boolean
    get() = savedStateHandle.getOrThrow("isPushed")

  val showFeedback: Boolean
    get() = savedStateHandle.getOrThrow("showFeedback")

  /**
   * Pinning comes first, so the session is already pinned when content loads and the status stream
   * starts.
   */
  init {
    sessionManager.pinSession(sessionId, locationId, evseId)
    fetchContent()

    // Each status emission updates the cached status and receipt availability before deciding
    // whether to reload.
    sessionManager.chargingStatus
      .defaultSchedulers()
      .subscribeBy(onNext = {
        val response = it.statusResponse
        sessionStatus = response.status
        response.receiptNumber?.let { number ->
          _receiptStatus.value = ReceiptResource.Available(number)
        } ?: run {
          // Without a receipt number the status becomes Unavailable, so getReceiptNumber returns
          // null.
          _receiptStatus.value = ReceiptResource.Unavailable
        }
        // Reload when the live status no longer matches the loaded session data
        (_state.value as? State.Success)?.let { state ->
          if (state.data.sessionStatus?.status != sessionStatus)
            // If the loaded data says ACTIVE and the live status says CDR_AVAILABLE, content is
            // fetched again; while state is loading or an error, no reload happens.
            fetchContent()
        }
      })
      .addTo(compositeDisposable)

    sessionOptionsRepository.events
      .defaultSchedulers()
      .subscribeBy(
        onNext = {
          when (it) {
            is SessionOptionsEvent.Refresh -> fetchContent()
            is SessionOptionsEvent.OpenLocation -> _openLocation.value =
              Event(locationId)
            is SessionOptionsEvent.AutoCharge -> {
              // Enabling opens the registration flow in the UI, while disabling calls
              // deregisterPnC from the base class directly.
              if (it.enable) {
                _openAutoChargeRegistrationFlow.value =
                  Event(Unit)
              } else {
                deregisterPnC()
              }
            }
            is SessionOptionsEvent.DownloadReceipt -> {
              downloadReceipt(it.receiptNumber)
            }
            is SessionOptionsEvent.DownloadTransactionOverview -> {
              // The storage permission is read when the event is built, so the flag reflects the
              // moment of the request.
              _downloadTransactionOverview.value = Event(
                DownloadTransactionOverview(
                  sessionId,
                  permissionManager.isStorageWriteGranted
                )
              )
            }
          }
        },
        onError = Timber::e
      )
      .addTo(compositeDisposable)
  }

  /**
   * Each call replaces the two preference subscriptions and adds one data request to
   * compositeDisposable. They stay active until onCleared.
   */
  fun fetchContent() {
    // Errors from the rating preference are ignored, which leaves _sessionRating at its last
    // value.
    sessionRatingPreferences.getRating(sessionId)
      .asObservable()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onError = {},
        onNext = {
          _sessionRating.value = it
        }
      )
      .let { ratingSubscription.set(it) }

    // Unlike the two preference streams, each call adds a new request without cancelling earlier
    // ones, so with overlapping calls the last one to finish sets _state.
    sessionRepository.getChargeManagementData(
      locationId = locationId,
      evseUid = evseId,
      sessionId = sessionId,
      sessionHistoryModel = sessionHistoryModel
    )
      .defaultSchedulers()
      .subscribeBy(
        onSuccess = {
          val prioritySessionOn =
            it.sessionStatus?.prioritySessionStatus == PrioritySessionStatus.ON
          if (_isPriorityChargingEnabled.value != prioritySessionOn) {
            // Written only on change, so observers are not notified again for an unchanged value.
            _isPriorityChargingEnabled.value = prioritySessionOn
          }
          _state.value = State.Success(it)
          // The prompt reads the VID status of the loaded session, so it is offered once loaded.
          _registerVidEvent.value = Event(Unit)
        },
        onError = { _state.value = State.Error(it) }
      )
      .addTo(compositeDisposable)

    // The favorite flag is true only when the stored favorites collection contains this
    // locationId.
    favoritePreferences.getFavoritesPreference().asObservable()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onError = {},
        onNext = { _isFavorite.value = it.contains(locationId) }
      )
      .let { favoriteSubscription.set(it) }
  }

  /**
   * Stores Rating.None for this session in the preference that fetchContent observes.
   */
  fun clearRating() {
    sessionRatingPreferences.setRating(sessionId, Rating.None)
  }

  /**
   * Both conditions must hold: a non-null number with status ACTIVE gives false, and CDR_AVAILABLE
   * with a null number also gives false.
   */
  fun shouldShowReceiptOption(receiptNumber: String?): Boolean =
    sessionStatus == SessionStatus.CDR_AVAILABLE &&
      receiptNumber != null

  fun getReceiptNumber(): String? {
    // Null unless the last status emission carried a receipt number.
    return (_receiptStatus.value as? ReceiptResource.Available)?.receiptNumber
  }

  fun isDirectPaySession(): Boolean =
    (_state.value as? State.Success)?.data?.paymentMethod?.type?.isDirectPay == true

  fun getSessionEndDate(): Date? =
    (_state.value as? State.Success)?.data?.sessionStatus?.calendarFromEndTime()?.time

  /**
   * Used both by the options event and by direct callers; the permission flag is read when the
   * call is made.
   */
  fun downloadReceipt(receiptNumber: String) {
    _downloadReceipt.value =
      Event(DownloadReceipt(receiptNumber, permissionManager.isStorageWriteGranted))
  }

  override val currentUsageSummary: UsageSummaryModel?
    get() = (state.value as? State.Success)?.data?.sessionStatus?.usageSummary

  override fun onCleared() {
    // Unpins before the base class runs its own cleanup.
    sessionManager.unpinSession(true)
    super.onCleared()
  }
}
