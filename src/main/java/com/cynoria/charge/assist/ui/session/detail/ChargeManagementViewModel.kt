/*
 * Drives the charge-session detail screen for one location and EVSE, whose ids, optional connector
 * and session, and flags are read from the SavedStateHandle. It can start, stop, prioritise or add
 * a coupon to that session. The init block subscribes to session manager, duration, wallet, card
 * validation, notification and session option streams and turns their values into LiveData for the
 * view, all held in the inherited compositeDisposable. fetchContent is the central reload: it
 * hides the info layouts, sets Loading, loads the data, pins the session, picks a payment method
 * and may auto start. Start, stop, load, favorites and coupon requests each keep their own
 * Disposable, so a new call cancels the previous one, and onCleared disposes them and may unpin a
 * finished session.
 */
package com.cynoria.charge.assist.ui.session.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged

import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.api.ApiException
import com.cynoria.charge.assist.models.ChargeManagementModel
import com.cynoria.charge.assist.models.CouponStatus
import com.cynoria.charge.assist.models.HighPriorityRequest
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.models.StartRequest
import com.cynoria.charge.assist.models.StopRequest
import com.cynoria.charge.assist.models.UsageSummaryModel
import com.cynoria.charge.assist.models.WalletTariffItem
import com.cynoria.charge.assist.models.enums.EvseStatus
import com.cynoria.charge.assist.models.enums.NotificationType
import com.cynoria.charge.assist.models.enums.PrioritySessionStatus
import com.cynoria.charge.assist.models.enums.SessionError
import com.cynoria.charge.assist.models.enums.SessionStatus
import com.cynoria.charge.assist.models.getSelectedPaymentMethod
import com.cynoria.charge.assist.models.haveSupportedPaymentMethod
import com.cynoria.charge.assist.models.isChargingAllowed
import com.cynoria.charge.assist.repository.ChargeCardValidationRepository
import com.cynoria.charge.assist.repository.CouponValidationRequest
import com.cynoria.charge.assist.repository.NotificationRepository
import com.cynoria.charge.assist.repository.SessionCouponRepository
import com.cynoria.charge.assist.repository.SessionRepository
import com.cynoria.charge.assist.ui.options.SessionOptionsEvent
import com.cynoria.charge.assist.ui.options.SessionOptionsRepository
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeRepository
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences
import com.cynoria.charge.assist.ui.session.SessionViewModel
import com.cynoria.charge.assist.ui.session.State
import com.cynoria.charge.assist.ui.session.consumption.SessionConsumptionManager
import com.cynoria.charge.assist.ui.session.detail.InfoLayoutType.INFO_INCLUDES_VAT
import com.cynoria.charge.assist.ui.session.detail.InfoLayoutType.INFO_NOT_SUPPORTED
import com.cynoria.charge.assist.ui.session.detail.InfoLayoutType.INFO_NO_PM_AVAILABLE
import com.cynoria.charge.assist.ui.session.detail.InfoLayoutType.INFO_NO_SPM
import com.cynoria.charge.assist.ui.session.detail.InfoLayoutType.INFO_NO_TARIFF
import com.cynoria.charge.assist.ui.session.detail.InfoLayoutType.INFO_WALLET_SERVER_DESCRIPTION
import com.cynoria.charge.assist.utils.ChargeStatusResponse
import com.cynoria.charge.assist.utils.CommonUtils
import com.cynoria.charge.assist.utils.CrashlyticsManager
import com.cynoria.charge.assist.utils.DurationManager
import com.cynoria.charge.assist.utils.FavoritePreferences
import com.cynoria.charge.assist.utils.PerformanceLogger
import com.cynoria.charge.assist.utils.SessionManager
import com.cynoria.charge.assist.utils.SessionResource
import com.cynoria.charge.assist.utils.SharedPreferencesManager
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.charge.assist.utils.extensions.getOrThrow
import com.cynoria.charge.assist.utils.preferences.WalletPreferences
import com.cynoria.shared.analytics.AnalyticsHelper
import com.cynoria.shared.result.Event

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import retrofit2.HttpException

/**
 * The constructor parameters without val (notifications, duration, session options and the PnC
 * preferences) are only read while init subscribes. The PnC preferences, PnC repository and
 * consumption manager are also passed to SessionViewModel.
 */
@HiltViewModel
class ChargeManagementViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val analyticsHelper: AnalyticsHelper,
    private val chargeCardValidationRepository: ChargeCardValidationRepository,
    private val sessionRepository: SessionRepository,
    private val favoritePreferences: FavoritePreferences,
    private val sessionManager: SessionManager,
    private val generalPreferences: SharedPreferencesManager,
    private val walletPreferences: WalletPreferences,
    private val crashlytics: CrashlyticsManager,
    private val sessionCouponRepository: SessionCouponRepository,
    notificationRepository: NotificationRepository,
    durationManager: DurationManager,
    pncPreferences: PnCRegistrationPreferences,
    pncRepository: PlugAndChargeRepository,
    sessionConsumptionManager: SessionConsumptionManager,
    sessionOptionsRepository: SessionOptionsRepository,
) : SessionViewModel(pncPreferences, pncRepository, sessionConsumptionManager) {

    // Data
    var data: ChargeManagementModel? = null

    /**
     * Selected payment method, the same one as shown in the views.
     */
    var selectedPaymentMethod: PaymentMethodModel? = null

    /**
     * Each field starts as an already disposed Disposable, so the dispose() call made before every
     * reassignment never needs a null check and does nothing on the first request.
     */
    private var startSessionDisposable: Disposable = Disposables.disposed()
    private var prepareOrLoadDisposable: Disposable = Disposables.disposed()
    private var favoritesDisposable: Disposable = Disposables.disposed()
    private var stopSessionDisposable: Disposable = Disposables.disposed()
    private var applyCouponDisposable: Disposable = Disposables.disposed()

    // Livedata
    private val _isFavorite = MutableLiveData<Boolean>()
    /**
     * These mutable holders are written only by this ViewModel, often from Rx callbacks on the
     * main thread. The view reads the read-only LiveData declared below.
     */
    private val _chargingStatus = MutableLiveData<ChargeStatusResponse>()
    private val _sessionDuration = MutableLiveData<String>()
    private val _stopSession = MutableLiveData<StopSessionResponse>()
    private val _reloadAsPinnedSession = MutableLiveData<SessionResource.Session>()
    private val _highPriorityStatus = MutableLiveData<HighPriorityResponse>()
    private val _startSessionError = MutableLiveData<Event<SessionStartError>>()
    private val _chargingError = MutableLiveData<Event<SessionStatus>>()
    private val _preAuthNotice = MutableLiveData<Event<Unit>>()
    /**
     * Starts at false, so the priority toggle has a value before any charging status arrives.
     */
    private val _priorityChargingEnabled = MutableLiveData(false)
    private val _showRegisterPlugAndCharge = MutableLiveData<Event<String>>()
    private val _couponStatus = MutableLiveData<CouponStatus>()
    private val _applyCouponEvents = MutableLiveData<Event<CouponValidationRequest>>()
    private val _openLocation = MutableLiveData<Event<String>>()
    private val _openAutoChargeRegistrationFlow = MutableLiveData<Event<Unit>>()

    /**
     * Flag to keep track of whether a connector unavailable alert has been shown.
     */
    var connectorUnavailableAlertShown = false

    /**
     * Flag to keep track of whether a time-out alert has been shown.
     */
    var timeoutAlertShown = false

    /**
     * Flag to keep track of whether a charging failed alert has been shown.
     */
    var sessionStartFailedAlertShown = false

    // Whether the register VID prompt has been shown.
    var hasShownRegisterVidPrompt = false

    /**
     * getInfoOptions builds a new map with new items on each call, so setting isVisible here does
     * not leak into other screens.
     */
    var infoLayoutOptions = getInfoOptions()
    val isFavorite: LiveData<Boolean> = _isFavorite
    val chargingStatus: LiveData<ChargeStatusResponse> = _chargingStatus
    val sessionDuration: LiveData<String> = _sessionDuration
    val stopSession: LiveData<StopSessionResponse> = _stopSession
    val reloadAsPinnedSession: LiveData<SessionResource.Session> = _reloadAsPinnedSession
    val highPriorityStatus: LiveData<HighPriorityResponse> = _highPriorityStatus
    val startSessionError: LiveData<Event<SessionStartError>> = _startSessionError
    val chargingError: LiveData<Event<SessionStatus>> = _chargingError
    val preAuthNotice: LiveData<Event<Unit>> = _preAuthNotice
    /**
     * distinctUntilChanged drops repeated equal values. For example, two status updates in a row
     * with priority ON give observers one true and not two.
     */
    val priorityChargingEnabled: LiveData<Boolean>
        get() = _priorityChargingEnabled.distinctUntilChanged()
    val showRegisterPlugAndCharge: LiveData<Event<String>>
        get() = _showRegisterPlugAndCharge.distinctUntilChanged()
    val couponStatus: LiveData<CouponStatus> = _couponStatus
    /**
     * An equal coupon result that comes twice in a row is delivered only once because of
     * distinctUntilChanged.
     */
    val applyCouponEvents: LiveData<Event<CouponValidationRequest>>
        get() = _applyCouponEvents.distinctUntilChanged()
    val openLocation: LiveData<Event<String>> = _openLocation
    val openAutoChargeRegistrationFlow: LiveData<Event<Unit>> = _openAutoChargeRegistrationFlow

    /**
     * Mutable because a successful start or a validated charge card replaces it with the server's
     * session id. It is null when the screen opens without an existing session.
     */
    var sessionId: String? = savedStateHandle["sessionId"]
    /**
     * Cleared after the first automatic start, so later reloads through fetchContent do not start
     * another session.
     */
    var shouldAutoStart: Boolean = savedStateHandle.getOrThrow("shouldAutoStart")

    /**
     * These getters read the SavedStateHandle on every access instead of caching the value.
     */
    val locationId: String
        get() = savedStateHandle.getOrThrow("locationId")
    val evseId: String
        get() = savedStateHandle.getOrThrow("evseId")
    val connectorId: String?
        get() = savedStateHandle["connectorId"]
    val isPushed: Boolean
        get() = savedStateHandle.getOrThrow("isPushed")
    val isPnCAvailable: Boolean
        get() = savedStateHandle.getOrThrow("isPnCAvailable")

    init {
        sessionManager.pinnedSession.defaultSchedulers()
            .filter {
                // A pinned session on another EVSE is only forwarded while this screen already has
                // a session id. The view then reloads as that pinned session.
                it is SessionResource.Session && !it.isSameEvse(evseId) && sessionId != null
            }
            .subscribeBy(onNext = {
                _reloadAsPinnedSession.value = it as SessionResource.Session
            })
            .addTo(compositeDisposable)

        // Only status updates for this screen's session and EVSE get through. Each one updates the
        // status, the priority flag (true only for ON), an error event when the status reports an
        // error, and the coupon status.
        sessionManager.chargingStatus.defaultSchedulers()
            .filter { it.isSameSession(sessionId) && it.isSameEvse(evseId) }
            .subscribeBy(onNext = {
                _chargingStatus.value = it

                val prioritySessionSetting = it.statusResponse.prioritySessionStatus
                if (prioritySessionSetting == PrioritySessionStatus.ON) {
                    _priorityChargingEnabled.value = true
                } else {
                    _priorityChargingEnabled.value = false
                }

                // If there is a charging error inform the user about it.
                it.statusResponse.status?.let { sessionStatus ->
                    sessionStatus.takeIf { error -> error.isError() }?.let { error ->
                        _chargingError.value = Event(error)
                    }
                }

                _couponStatus.value = it.statusResponse.couponStatus
            }).addTo(compositeDisposable)

        // Every duration tick is formatted with CommonUtils.convertToHHMMSS before it reaches the
        // view.
        durationManager.duration.defaultSchedulers()
            .subscribeBy(onNext = {
                _sessionDuration.value = CommonUtils.convertToHHMMSS(it)
            }).addTo(compositeDisposable)

        // Any wallet change reloads the whole screen, so tariffs and payment methods come from
        // fresh data.
        walletPreferences.walletUpdated.defaultSchedulers()
            .subscribeBy(onNext = {
                fetchContent()
            }).addTo(compositeDisposable)

        // Only true values pass the filter. The hop to the main thread is needed because
        // LiveData.value may only be set on the main thread.
        walletPreferences.sessionPreAuth.asObservable()
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _preAuthNotice.value = Event(Unit) }
            .addTo(compositeDisposable)

        // This receives the charge card validation that startSession begins after an unauthorized
        // error. Validated hands over the new session id and reloads, Retry sends the start
        // request again, and other statuses are ignored.
        chargeCardValidationRepository.validationStatus
            .defaultSchedulers()
            .subscribe {
                when (it) {
                    is ChargeCardValidationRepository.ValidationStatus.Validated -> {
                        sessionId = it.sessionId
                        fetchContent()
                    }
                    is ChargeCardValidationRepository.ValidationStatus.Retry -> {
                        startSession()
                    }
                    else -> {}
                }
            }.addTo(compositeDisposable)

        // Only VID_AVAILABLE notifications pass, and only while the PnC preferences allow the
        // prompt; notifications without a session id are dropped.
        notificationRepository.notifications
            .filter { it.type == NotificationType.VID_AVAILABLE.name }
            .filter { pncPreferences.canShowVidPrompt() }
            .subscribe {
                if (it.chargeSessionId != null) {
                    // postValue is used because this stream is not moved to the main thread;
                    // postValue hands the value over to the main thread.
                    _showRegisterPlugAndCharge.postValue(Event(it.chargeSessionId))
                }
            }.addTo(compositeDisposable)

        // Handles commands from the session options screen: refresh reloads, open location emits
        // this location id, and auto charge either opens registration or deregisters.
        sessionOptionsRepository.events.defaultSchedulers()
            .subscribeBy { event ->
                when (event) {
                    is SessionOptionsEvent.Refresh -> {
                        fetchContent()
                    }
                    is SessionOptionsEvent.OpenLocation -> {
                        _openLocation.value = Event(locationId)
                    }
                    is SessionOptionsEvent.AutoCharge -> {
                        if (event.enable) {
                            _openAutoChargeRegistrationFlow.value = Event(Unit)
                        } else {
                            // Turning auto charge off calls deregisterPnC from SessionViewModel,
                            // while turning it on only signals the view to open the registration
                            // flow.
                            deregisterPnC()
                        }
                    }
                    is SessionOptionsEvent.DownloadReceipt -> {
                    }
                    is SessionOptionsEvent.DownloadTransactionOverview -> {
                    }
                }
            }
            .addTo(compositeDisposable)
    }

    /**
     * Actual content reload of the view
     */
    fun fetchContent() {
        // First reset the info layouts.
        resetInfoOptions()
        // _state comes from SessionViewModel. startSession and the onSuccess branch below move it
        // out of Loading.
        _state.value = State.Loading

        // An earlier load still running is cancelled, so only the latest response writes to data
        // and state.
        prepareOrLoadDisposable.dispose()
        prepareOrLoadDisposable = sessionRepository.getChargeManagementData(
            locationId,
            evseId,
            sessionId,
            connectorId,
        ).defaultSchedulers()
            .subscribeBy(
                onSuccess = {
                    data = it

                    val sessionStatus = it.sessionStatus
                    if (sessionStatus?.isCompleted == true) {
                        // A completed session only publishes its status through chargingStatus.
                        // Pinning, payment method selection and auto start are skipped.
                        val session = sessionId!!
                        _chargingStatus.value = ChargeStatusResponse(session, sessionStatus)
                    } else {
                        if (sessionStatus != null && sessionId != null) {
                            // A session is pinned only when the server returned a status and this
                            // screen knows the session id.
                            sessionManager.pinSession(
                                chargeSessionId = sessionId!!,
                                chargeLocationId = locationId,
                                chargeEvseId = evseId,
                                true,
                            )
                        }

                        // The current selection is kept if it is still one of the tariffs' payment
                        // methods, compared with equals. Otherwise the data's own paymentMethod is
                        // used, then the first tariff's. Example: selected A, tariffs with B and
                        // C, no data paymentMethod, so B is chosen.
                        if (!(it.tariffs ?: emptyList()).map { tariff -> tariff.paymentMethod }
                                .contains(selectedPaymentMethod)) {
                            updateSelectedPaymentMethod(
                                it.paymentMethod ?: it.tariffs?.firstOrNull()?.paymentMethod,
                            )
                        }

                        // If nothing is selected after the check above, the first tariff's payment
                        // method is used, which may still be null.
                        if (selectedPaymentMethod == null) {
                            updateSelectedPaymentMethod(it.tariffs?.firstOrNull()?.paymentMethod)
                        }

                        // Auto start needs both the saved flag and canAutoStart. startSession then
                        // keeps the Loading state and sets Success or sends a new fetch itself.
                        if (shouldAutoStart && canAutoStart()) {
                            shouldAutoStart = false
                            startSession()
                        } else {
                            _state.value = State.Success(it)
                        }
                    }
                },
                onError = { _state.value = State.Error(it) },
            )

        // The favorites subscription is restarted on every reload. isFavorite is true when the
        // stored set contains this location id.
        favoritesDisposable.dispose()
        favoritesDisposable = favoritePreferences.getFavoritesPreference().asObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _isFavorite.value = it.contains(locationId)
                },
                onError = {
                    // nothing to do.
                },
            )
    }

    /**
     * True only when the pinned session id equals sessionId and the pinned session is on this
     * EVSE. With no pinned session and a null sessionId the ids match as null, but the EVSE check
     * fails, so the result is false.
     */
    fun isActiveSession() = (sessionManager.currentPinnedSession()?.chargeSessionId == sessionId) && isSessionEvse()

    /**
     * False while no charging status has arrived or the status has no value.
     */
    fun isActiveSessionStatus(): Boolean {
        val statusResponse = chargingStatus.value?.statusResponse
        val status = statusResponse?.status
        return status?.isActive() == true
    }

    /**
     * Uses the pinned session's id, not this screen's sessionId. The call goes into
     * compositeDisposable, so repeated calls are not cancelled.
     */
    fun requestHighPriority() {
        val request = HighPriorityRequest(
            sessionManager.currentPinnedSession()?.chargeSessionId,
        )
        sessionRepository.requestHighPrioritySession(request).defaultSchedulers()
            .subscribeBy(
                onSuccess = { _highPriorityStatus.value = HighPriorityResponse.Success(it) },
                onError = { _highPriorityStatus.value = HighPriorityResponse.Error(it) },
            ).addTo(compositeDisposable)
    }

    /**
     * Info options are hidden again so the messaging can be rebuilt for the new payment method.
     */
    fun updateSelectedPaymentMethod(paymentMethod: PaymentMethodModel?) {
        selectedPaymentMethod = paymentMethod
        // Reset the info options in order to report the right messaging for the new selected payment method.
        resetInfoOptions()
    }

    /**
     * The analytics click is logged before the session check, so it is counted even when there is
     * no session to stop.
     */
    fun stopSession() {
        analyticsHelper.logUiEvent(AnalyticsHelper.Events.ClickChargeSessionStop)
        val session = sessionId ?: return
        val stopRequest = StopRequest(chargeSessionId = sessionId)
        stopSessionDisposable.dispose()
        // A successful stop is reported as a new charging status. Only failures go to stopSession.
        stopSessionDisposable = sessionRepository.stopSession(stopRequest).defaultSchedulers()
            .subscribeBy(
                onSuccess = {
                    _chargingStatus.value = ChargeStatusResponse(session, it)
                },
                onError = { throwable ->
                    _stopSession.value = StopSessionResponse.Error(throwable)
                },
            )
    }

    @Suppress("NestedBlockDepth")
    fun startSession() {
        // Setting Loading only when it is not already set avoids a second Loading emission when
        // the auto start in fetchContent calls this method.
        if (_state.value !is State.Loading) {
            _state.value = State.Loading
        }
        analyticsHelper.logUiEvent(AnalyticsHelper.Events.ClickChargeSessionStart)

        // Nothing is sent until charge management data has loaded. The payment method id comes
        // from the local selection first, then from the data.
        data?.let { data ->
            val paymentMethodId =
                selectedPaymentMethod?.id ?: data.getSelectedPaymentMethod()?.id

            // Without a payment method no start request is sent; the error is logged and the
            // loaded data is shown again.
            if (paymentMethodId == null) {
                analyticsHelper.logError(AnalyticsHelper.Priority.HIGH, "Failed to start charging.")
                _state.value = State.Success(data)
                return
            }
            // Without a connector id from the arguments, the first connector of the EVSE is used.
            val startRequest = StartRequest(
                locationId = data.location.id,
                evseUid = data.evse.uid,
                connectorId = connectorId ?: data.evse.connectors[0].id,
                paymentMethodId = paymentMethodId,
            )
            PerformanceLogger.finishTrackingTask(PerformanceLogger.PerformanceEvent.PRESS_TO_SEND_START)
            startSessionDisposable.dispose()

            // doOnError sends every start failure to Crashlytics before the subscriber's own error
            // handling runs.
            val startSession =
                sessionRepository.startSession(startRequest).doOnError(crashlytics::logException)

            // On success the new session id is used. An old pinned session whose last status was
            // an error or completion is unpinned, the new one is pinned, the alert flags are reset
            // and the screen reloads.
            startSessionDisposable = startSession.defaultSchedulers().subscribeBy(
                onSuccess = {
                    analyticsHelper.startTrackingUniqueEvent(
                        it.chargeSessionId,
                        AnalyticsHelper.Events.BeganCharging,
                    )
                    sessionId = it.chargeSessionId

                    val status = chargingStatus.value?.statusResponse?.status
                    if (status?.isError() == true || status?.isCompleted() == true) {
                        sessionManager.unpinSession()
                    }
                    sessionManager.pinSession(it.chargeSessionId, locationId, evseId, true)
                    resetFailFlags()
                    fetchContent()
                },
                onError = {
                    if (isUnauthorized(it)) {
                        // An unverified charge card starts card validation. Its outcome comes back
                        // through the validationStatus subscription in init.
                        chargeCardValidationRepository.startValidation(locationId, evseId)
                    } else {
                        analyticsHelper.logError(
                            AnalyticsHelper.Priority.MEDIUM,
                            "Failed to start a charge session",
                            it.toString(),
                        )
                    }

                    handleSessionStartError(it)
                    _state.value = State.Success(data)
                },
            )
        }
    }

    /**
     * Every condition must hold, and each comparison is false when data is null, so the result is
     * false until data has loaded.
     */
    fun showMobilePay(): Boolean {
        return data?.location?.dp == true &&
                data?.defaultTariff != null &&
                data?.haveSupportedPaymentMethod() == false &&
                data?.isChargingAllowed() == true &&
                data?.allowDirectCards == true
    }

    /**
     * Reset the status of the info options, so they can be filled up from scratch.
     */
    fun resetInfoOptions() {
        // Only visibility is changed; the texts, icons and colours of the items stay as they are.
        infoLayoutOptions.entries.map {
            it.value.isVisible = false
        }
    }

    /**
     * Taken from the latest charging status, so it is null until a status for this session
     * arrives.
     */
    override val currentUsageSummary: UsageSummaryModel? get() {
        val statusResponse = chargingStatus.value?.statusResponse
        return statusResponse?.usageSummary
    }

    /**
     * Pre auth has been presented to the user.
     */
    fun setPreAuthPresented() {
        walletPreferences.setSessionPreAuthPresented()
    }

    /**
     * Returns the compatible tariff item of the selected payment method.
     */
    val tariffItemForSelectedPaymentMethod: WalletTariffItem? get() {
        // Returns null when nothing is selected. Otherwise it is the first compatible tariff whose
        // payment method id matches the selection.
        val id = selectedPaymentMethod?.id

        return data?.takeIf { id != null }
            ?.tariffs
            ?.filter { it.paymentMethod?.isCompatible == true }
            ?.find { it.paymentMethod?.id == id }
    }

    /**
     * Apply a coupon code to the current running charger session
     */
    fun applyCoupon(couponCode: String) {
        // A coupon needs a session id; without one the call does nothing.
        if (this.sessionId == null) {
            return
        }
        applyCouponDisposable.dispose()
        // Disposing first drops a pending coupon request. Only a Valid result reloads the screen,
        // but every result is emitted as an event.
        applyCouponDisposable = sessionCouponRepository.applyCoupon(couponCode, this.sessionId!!)
            .defaultSchedulers()
            .subscribeBy(
                onNext = {
                    if (it == CouponValidationRequest.Valid) {
                        fetchContent()
                    }
                    _applyCouponEvents.value = Event(it)
                },
            )
    }

    /**
     * Drops the pending request of a coupon code that was rejected, so its result is not applied.
     */
    fun discardDiscountCode() {
        // Disposing the subscription drops the pending result, so applyCouponEvents is not updated
        // for that code.
        applyCouponDisposable.dispose()
    }

    /**
     * Every request Disposable is released before the pinned session is looked at.
     */
    override fun onCleared() {
        applyCouponDisposable.dispose()
        startSessionDisposable.dispose()
        prepareOrLoadDisposable.dispose()
        favoritesDisposable.dispose()
        stopSessionDisposable.dispose()
        // Unpin the session when it has completed or failed on this EVSE.
        val chargingStatus = this.chargingStatus.value
        if (chargingStatus != null) {
            if (chargingStatus.isSameEvse(evseId)) {
                if (chargingStatus.isSameSession(sessionId)) {
                    if (chargingStatus.isCompletedOrError()) {
                        // The server is notified only when the last status belongs to this EVSE
                        // and session and is completed or an error. A running session stays pinned
                        // after the screen closes.
                        sessionManager.unpinSession(notifyServer = true)
                    }
                }
            }
        }
        super.onCleared()
    }

    /**
     * Check if the pinned session is on the current EVSE.
     */
    private fun isSessionEvse(): Boolean {
        // False when there is no pinned session, because a null EVSE id never equals evseId.
        return sessionManager.currentPinnedSession()?.chargeEvseId == evseId
    }

    /**
     * Decides if the charging can automatically be started.
     */
    private fun canAutoStart(): Boolean {
        // Needs loaded data, the easy charging overrule preference and an EVSE reported as
        // AVAILABLE; without data it is false.
        return data?.let {
            generalPreferences.isEasyChargingOverruleEnabled() && data?.evse?.status == EvseStatus.AVAILABLE
        } ?: false
    }

    /**
     * Reset the flags when starting a new charging flow.
     */
    private fun resetFailFlags() {
        // All three alert flags are cleared together so the alerts can show again for the next
        // start attempt.
        timeoutAlertShown = false
        connectorUnavailableAlertShown = false
        sessionStartFailedAlertShown = false
    }

    /**
     * Handles the error as a result of the start charge request.
     * Does a check if the header contains the correlation id and sets this as a string value into crashlytics.
     */
    private fun handleSessionStartError(throwable: Throwable) {
        if (throwable is HttpException) {
            // Only HTTP errors have response headers. A missing header is skipped, otherwise the
            // id is stored as a Crashlytics string.
            val correlationId = throwable.response()?.headers()?.get("X-Correlation-ID")
            correlationId?.let {
                crashlytics.setString("CorrelationId", it)
            }
        }

        resetFailFlags()
        // An ApiException keeps its error type for the view, and any other failure becomes the
        // generic Error.
        _startSessionError.value = when (throwable) {
            is ApiException -> Event(SessionStartError.ApiError(throwable.type))
            else -> Event(SessionStartError.Error)
        }
    }

    /**
     * Checks if the occurring exception is resulting of an unauthorized error.
     */
    private fun isUnauthorized(throwable: Throwable): Boolean {
        // Only an ApiException of type CHARGECARD_NOT_VERIFIED counts as unauthorized; every other
        // throwable gives false.
        if (throwable is ApiException) {
            return throwable.type == SessionError.CHARGECARD_NOT_VERIFIED
        }
        return false
    }

    /**
     * linkedMapOf keeps insertion order, so iterating infoLayoutOptions follows this declaration
     * order. Each call returns new items, which is why every ViewModel gets its own.
     */
    companion object {
        // Items used in the info layout
        fun getInfoOptions() = linkedMapOf(
            INFO_NO_PM_AVAILABLE to InfoLayoutItem(
                R.string.no_payment_methods,
                R.drawable.ic_icon_warning,
                R.color.warning,
            ),
            INFO_NOT_SUPPORTED to InfoLayoutItem(
                R.string.charging_not_supported,
            ),
            INFO_NO_SPM to InfoLayoutItem(
                R.string.no_supported_pms_available,
                R.drawable.ic_icon_warning,
                R.color.warning,
            ),
            INFO_INCLUDES_VAT to InfoLayoutItem(
                R.string.tariff_message_2,
            ),
            INFO_NO_TARIFF to InfoLayoutItem(
                R.string.prompt_tariff_information_unavailable,
                R.drawable.ic_icon_warning,
                R.color.danger,
            ),
            INFO_WALLET_SERVER_DESCRIPTION to InfoLayoutItem(
                text = 0,
                icon = R.drawable.ic_icon_remark,
                iconColor = R.color.dark,
            ),
        )
    }
}
