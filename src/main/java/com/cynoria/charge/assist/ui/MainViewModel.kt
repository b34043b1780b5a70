/*
 * Holds the state of the app's main screen. At construction it subscribes to session, charging,
 * navigation, wallet, account, forced-update, validation and notification streams, and turns their
 * values into one-shot MainEvent values on a shared events LiveData. Its public methods handle
 * dynamic links and QR parsing, app token registration and polling, Plug and Charge deregistration
 * and payment updates. They also queue transaction overview and receipt downloads through
 * WorkManager, keeping each request's input in maps keyed by work id so the UI can match WorkInfo
 * results. Rx subscriptions live in one CompositeDisposable or in SerialDisposables that keep one
 * running request per action, and onCleared disposes them all and empties the maps.
 */
package com.cynoria.charge.assist.ui

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.QrRequest
import com.cynoria.charge.assist.models.VidStatus
import com.cynoria.charge.assist.models.enums.NotificationType
import com.cynoria.charge.assist.models.enums.PaymentCardStatus
import com.cynoria.charge.assist.notifications.ReceiptWorker
import com.cynoria.charge.assist.notifications.TransactionOverviewModel
import com.cynoria.charge.assist.notifications.TransactionOverviewWorker
import com.cynoria.charge.assist.proto.Account
import com.cynoria.charge.assist.repository.AccountPreferencesRepository
import com.cynoria.charge.assist.repository.ChargeCardValidationRepository
import com.cynoria.charge.assist.repository.HealthIssuesRepository
import com.cynoria.charge.assist.repository.MaintenanceMode
import com.cynoria.charge.assist.repository.MaintenanceRepository
import com.cynoria.charge.assist.repository.NetworkState
import com.cynoria.charge.assist.repository.NetworkStateRepository
import com.cynoria.charge.assist.repository.NotificationRepository
import com.cynoria.charge.assist.repository.PaymentRepository
import com.cynoria.charge.assist.repository.QrRepository
import com.cynoria.charge.assist.repository.TokenRepository
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository
import com.cynoria.charge.assist.repository.update.ForcedUpdateRepository
import com.cynoria.charge.assist.repository.user.AccountRepository
import com.cynoria.charge.assist.repository.user.LoginRepository
import com.cynoria.charge.assist.ui.account.FinalizeAccountFragmentArgs
import com.cynoria.charge.assist.ui.homescreen.LocationSelectedModel
import com.cynoria.charge.assist.ui.homescreen.LocationSelectionSource
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeRepository
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences
import com.cynoria.charge.assist.ui.qrcode.QrConfig
import com.cynoria.charge.assist.ui.transactionoverview.TransactionOverviewOrder
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.Navigator
import com.cynoria.charge.assist.utils.NewDestination
import com.cynoria.charge.assist.utils.SessionManager
import com.cynoria.charge.assist.utils.SessionResource
import com.cynoria.charge.assist.utils.SettingsManager
import com.cynoria.charge.assist.utils.SharedPreferencesManager
import com.cynoria.charge.assist.utils.UserManager
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.charge.assist.utils.managers.GooglePayManager
import com.cynoria.charge.assist.utils.managers.LocationManager
import com.cynoria.charge.assist.utils.navOptionsForModal
import com.cynoria.charge.assist.utils.preferences.WalletPreferences
import com.cynoria.charge.assist.utils.toFormattedString
import com.cynoria.shared.analytics.AnalyticsHelper
import com.cynoria.shared.result.Event
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.rxkotlin.subscribeBy
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.launch

/**
 * The default splash time, in milliseconds.
 */
const val DEFAULT_SPLASH_TIME_MILLIS = 3000L

/**
 * The pre-authorization delay time, in milliseconds.
 */
const val PRE_AUTH_DELAY_TIME_MILLIS = 5000L

/**
 * The constructor parameters without val (notification, app settings, forced update, account,
 * login and network state) are only read while the object is built, to set up streams in property
 * initializers and init.
 */
@SuppressWarnings("LargeClass")
class MainViewModel @Inject constructor(
    private val tokenRepository: TokenRepository,
    private val qrRepository: QrRepository,
    private val healthIssuesRepository: HealthIssuesRepository,
    private val analytics: AnalyticsHelper,
    private val sessionManager: SessionManager,
    private val settingsManager: SettingsManager,
    private val userManager: UserManager,
    private val generalPreferenceManager: SharedPreferencesManager,
    private val pncRegistrationPreferences: PnCRegistrationPreferences,
    private val paymentRepository: PaymentRepository,
    private val pncRepository: PlugAndChargeRepository,
    private val locationManager: LocationManager,
    private val workManager: WorkManager,
    private val googlePayManager: GooglePayManager,
    private val walletPreferences: WalletPreferences,
    private val chargeCardValidationRepository: ChargeCardValidationRepository,
    notificationRepository: NotificationRepository,
    private val accountPreferencesRepository: AccountPreferencesRepository,
    private val navigator: Navigator,
    internal val maintenanceRepository: MaintenanceRepository,
    appSettingsRepository: AppSettingsRepository,
    forcedUpdateRepository: ForcedUpdateRepository,
    accountRepository: AccountRepository,
    loginRepository: LoginRepository,
    networkStateRepository: NetworkStateRepository
) : ViewModel() {

    /**
     * The last QR config passed to parseQrCodeUrl. It stays null until the first parse, so
     * retryParseQrCodeUrl does nothing before then.
     */
    private var qrRetry: QrConfig? = null

    /**
     * Internal rather than private, so code in the same module can post events as well; all
     * screen-level one-shot events go through this one LiveData.
     */
    internal val _events = MutableLiveData<Event<MainEvent>>()

    private val _pinnedSession = MutableLiveData<SessionResource>()

    private val _chargeCardVerificationStatus =
        MutableLiveData<ChargeCardValidationRepository.ValidationStatus>()

    /**
     * Mirrors sessionManager.isPinning. It stays null until that stream emits, and
     * recoverSessionFromNotification treats null as "not allowed to pin".
     */
    private val _isPinning = MutableLiveData<Boolean>()

    val events: LiveData<Event<MainEvent>> get() = _events

    val pinnedSession: LiveData<SessionResource> get() = _pinnedSession

    // refresh the token whenever the VID status of the charging session changes
    private var vidStatus: VidStatus? by Delegates.observable(null) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // The delegate starts at null and compares old and new values, so the first non-null
            // status always triggers a fetch, while a repeat such as A then A triggers none.
            fetchToken()
        }
    }

    /**
     * Each read of this getter builds a new wrapper that skips consecutive equal statuses, so a
     * new observer still receives the current value first.
     */
    val chargeCardVerificationStatus: LiveData<ChargeCardValidationRepository.ValidationStatus>
        get() = Transformations.distinctUntilChanged(_chargeCardVerificationStatus)

    /**
     * Maps a transaction overview WorkRequest id to the filter it was queued with. Entries are
     * added after enqueueing, removed by removeTransactionOverviewByWorkId and dropped in
     * onCleared.
     */
    private val transactionOverviewWorkerFilters =
        mutableMapOf<UUID, TransactionOverviewModel>()

    /**
     * Maps a receipt WorkRequest id to its ReceiptData, with the same add, remove and clear
     * lifecycle as the overview filters.
     */
    private val receiptWorkerData = mutableMapOf<UUID, ReceiptData>()

    private val remoteConfig = Firebase.remoteConfig

    /**
     * Holds the long-lived init subscriptions and every token fetch or update attempt, including
     * each delayed retry.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * A SerialDisposable keeps one subscription; setting a new one disposes the previous one, so
     * each action below has at most one request in flight.
     */
    private val deregisterDisposable = SerialDisposable()

    private val qrDisposable = SerialDisposable()

    private val updatePaymentMethodDisposable = SerialDisposable()

    private val healthDisposable = SerialDisposable()

    /**
     * One-shot commands for the UI, always wrapped in Event before being posted to _events.
     */
    sealed class MainEvent {
        object ShowOpenedUnknownUrlError : MainEvent()
        object ShowSessionPreAuthPaymentNotice : MainEvent()
        object ShowPaymentFailureAlert : MainEvent()
        object ShowHasUnverifiedCardWarning : MainEvent()
        // Carries daysRemaining from a ForcedUpdateState.Upcoming value.
        data class ShowUpdateAvailableNotice(
            val requiredInDays: String
        ) : MainEvent()
        object ShowUpdateRequiredScreen : MainEvent()
        object ShowLoginScreen : MainEvent()
        object ShowBottomNavigationScreen : MainEvent()
        object ShowSplashScreen : MainEvent()
        // The full dynamic link as a string, sent when its path contains the personal charger
        // segment.
        data class OpenPersonalChargerScreen(
            val url: String
        ) : MainEvent()

        data class OpenQrCode(val qrResource: QrResource) : MainEvent()
        // The url is the supportUrl from app settings and is only sent when it is non-null.
        data class ShowHasNoUserAccountChargeCardWarning(val url: String) : MainEvent()
        // Sent for every destination the navigator controller emits.
        data class RedirectToScreen(val destination: NewDestination) : MainEvent()
    }

    /**
     * dropWhile only drops the leading Connected states. The LiveData stays silent until the first
     * other state and then passes every later state, including Connected.
     */
    val network = networkStateRepository.state
        .dropWhile { it is NetworkState.Connected }
        .asLiveData()

    /**
     * Stays silent while maintenance is Inactive at start; after the first other state, every state
     * passes through.
     */
    val maintenance = maintenanceRepository.state
        .dropWhile { it is MaintenanceMode.Inactive }
        .asLiveData()

    /**
     * The badge shows when the network is Disconnected or maintenance is active. It needs one value
     * from each flow before it emits.
     */
    val badgeVisibility: LiveData<Boolean> =
        combine(
            networkStateRepository.state,
            maintenanceRepository.state
        ) { networkState, maintenanceState ->
            (networkState is NetworkState.Disconnected) ||
                (maintenanceState is MaintenanceMode.Active)
        }.asLiveData()

    /**
     * Each subscription here starts as soon as the view model is built and lives until onCleared,
     * except the wallet check, which completes after one result.
     */
    init {
        // The pinned session from SessionManager is copied straight into the LiveData.
        sessionManager.pinnedSession
            .defaultSchedulers()
            .subscribeBy(onNext = _pinnedSession::setValue)
            .addTo(compositeDisposable)

        // Writing vidStatus goes through the observable delegate, so a change in a charging
        // session's VID status triggers fetchToken.
        sessionManager.chargingStatus
            .defaultSchedulers()
            .subscribeBy(
                onNext = { chargingStatus ->
                    vidStatus = chargingStatus.statusResponse.vidStatus
                }
            ).addTo(compositeDisposable)

        navigator.controller
            .defaultSchedulers()
            .subscribe { destination ->
                _events.value = Event(MainEvent.RedirectToScreen(destination))
            }.addTo(compositeDisposable)

        // Runs once per view model: it loads the wallet and may warn about cards still pending
        // verification. Any error is swallowed by onErrorComplete, so nothing is shown.
        paymentRepository.getWallet()
            .doAfterSuccess { wallet ->
                val hasPendingCard =
                    wallet.data.any { it.verificationStatus == PaymentCardStatus.PENDING }
                // The preference is read after the wallet arrives, so it reflects the state at
                // that moment.
                val showUnVerifiedCardWarning =
                    generalPreferenceManager.shouldShowUnVerifiedCardWarning()
                if (hasPendingCard && showUnVerifiedCardWarning) {
                    // postValue hands the event to the main thread, so it works whatever thread
                    // this callback runs on.
                    _events.postValue(Event(MainEvent.ShowHasUnverifiedCardWarning))
                }
                // The hide flag is written whenever the warning was allowed, even with no pending
                // card, so this check decides only once.
                if (showUnVerifiedCardWarning) {
                    generalPreferenceManager.setHideUnVerfiedCardWarning()
                }
            }
            .ignoreElement()
            .onErrorComplete()
            .defaultSchedulers()
            .subscribe()
            .addTo(compositeDisposable)

        // For User accounts, and only while the stored preference is true, this loads the wallet,
        // pairs it with the latest app settings and drops repeats of an equal pair before deciding
        // on the warning.
        accountRepository.account
            .filter { it.userType == Account.UserType.User }
            .flatMapSingle { accountPreferencesRepository.getShowNoAccountPaymentMethod().firstOrError() }
            .filter { it }
            .flatMapSingle { paymentRepository.getWallet() }
            .combineLatest(appSettingsRepository.settings)
            .distinctUntilChanged()
            .subscribe { (wallet, settings) ->
                val hasCard = wallet.data.any { it.isChargeCard() }
                val url = settings.supportUrl
                // The warning needs both conditions: no charge card in the wallet and a configured
                // support URL.
                if (hasCard.not() && url != null) {
                    _events.postValue(
                        Event(MainEvent.ShowHasNoUserAccountChargeCardWarning(url))
                    )
                }
            }
            .addTo(compositeDisposable)

        // Combines the forced update state with the login requirement; distinctUntilChanged drops
        // a pair equal to the previous one, so only real changes re-route the UI.
        Observables
            .combineLatest(
                forcedUpdateRepository.forcedUpdated,
                loginRepository.requiresLogin.toObservable()
            ) { forcedUpdateState, loginRequired ->
                forcedUpdateState to loginRequired
            }
            .defaultSchedulers()
            .distinctUntilChanged()
            .doOnSubscribe { _events.value = Event(MainEvent.ShowSplashScreen) }
            .subscribeBy(
                onNext = { (forcedUpdateState, requiresLogin) ->
                    when (forcedUpdateState) {
                        // A required update shows the update screen and returns early, so neither
                        // the login screen nor the main screen is posted.
                        ForcedUpdateRepository.ForcedUpdateState.Required -> {
                            _events.value = Event(MainEvent.ShowUpdateRequiredScreen)
                            return@subscribeBy
                        }
                        is ForcedUpdateRepository.ForcedUpdateState.Upcoming -> {
                            // An upcoming update posts the notice and then still falls through to
                            // the login or main screen event below.
                            _events.value = Event(
                                MainEvent.ShowUpdateAvailableNotice(
                                    forcedUpdateState.daysRemaining
                                )
                            )
                        }
                        else -> {
                            // do nothing
                        }
                    }
                    _events.value = if (requiresLogin) {
                        Event(MainEvent.ShowLoginScreen)
                    } else {
                        Event(MainEvent.ShowBottomNavigationScreen)
                    }
                }
            ).addTo(compositeDisposable)

        // Each validation status is copied into the backing LiveData. The public getter filters
        // out consecutive duplicates.
        chargeCardValidationRepository.validationStatus
            .defaultSchedulers()
            .subscribe { _chargeCardVerificationStatus.value = it }
            .addTo(compositeDisposable)

        // Health issue created or removed notifications re-run the server status check.
        notificationRepository
            .notifications
            .filter { notification ->
                notification.type == NotificationType.HEALTH_ISSUE_CREATED.name ||
                    notification.type == NotificationType.HEALTH_ISSUE_REMOVED.name
            }
            .subscribe {
                checkServerStatus()
            }
            .addTo(compositeDisposable)

        notificationRepository
            .notifications
            .filter { notification ->
                notification.type == NotificationType.SESSION_CHANGED.name
            }.subscribe {
                // Any id may be null; recoverSessionFromNotification pins only when all three are
                // present.
                recoverSessionFromNotification(it.chargeSessionId, it.locationId, it.evseId)
            }
            .addTo(compositeDisposable)

        // Removes finished, failed or cancelled work from WorkManager's records at startup.
        workManager.pruneWork()

        sessionManager.isPinning
            .defaultSchedulers()
            .subscribe { _isPinning.value = it }
            .addTo(compositeDisposable)

        // Order of startup calls: schedule the pre-auth notice, set up Remote Config, report the
        // app version, then check for a forced update against the current time.
        setSessionPreAuthNotice()
        initRemoteConfig()
        submitAppVersion()

        forcedUpdateRepository.checkForUpdate(Calendar.getInstance().time)
    }

    /**
     * A device whose token was already registered fetches it; otherwise updateToken registers it
     * and sets the flag, so later calls take the fetch branch.
     */
    fun getAppToken() {
        if (isAppTokenRegisteredRemotely()) {
            fetchToken()
        } else {
            updateToken()
        }
    }

    /**
     * Waits delay milliseconds and then fetches the token. On failure it logs and calls itself
     * again after 3000 ms, with no retry limit.
     */
    fun fetchToken(delay: Long = 0L) {
        Single
            .timer(delay, TimeUnit.MILLISECONDS)
            .flatMap { tokenRepository.getToken() }
            .defaultSchedulers()
            .subscribeBy(
                onError = {
                    analytics.logError(AnalyticsHelper.Priority.HIGH, "Response failed", it.message)
                    fetchToken(RETRY_GET_TOKEN_IN_MILLIS)
                },
                onSuccess = {
                    if (it.vidUpdating) {
                        // While the server reports the VID as updating, the token is polled again
                        // every 10000 ms until vidUpdating is false.
                        fetchToken(FETCH_TOKEN_PNC_UPDATING)
                    }
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Registers the token with putToken after delay milliseconds and retries every 3000 ms on
     * failure. On success the new token goes to UserManager and the registration flag is stored.
     */
    private fun updateToken(delay: Long = 0L) {
        Single
            .timer(delay, TimeUnit.MILLISECONDS)
            .flatMap { tokenRepository.putToken() }
            .defaultSchedulers()
            .subscribeBy(
                onError = {
                    analytics.logError(AnalyticsHelper.Priority.HIGH, "Response failed", it.message)
                    updateToken(RETRY_GET_TOKEN_IN_MILLIS)
                },
                onSuccess = {
                    userManager.updateToken(it)
                    generalPreferenceManager.setAppTokenRegistered(true)
                }
            ).addTo(compositeDisposable)
    }

    fun handleDynamicLink(pendingDynamicLinkData: PendingDynamicLinkData) {
        // A missing link gives an empty segment list, which falls through to the unknown URL
        // error.
        val url = pendingDynamicLinkData.link
        val pathSegments = url?.pathSegments ?: emptyList()
        // Checks run in this order, so a path that contains both "personalcharger" and "qr" opens
        // the personal charger screen.
        if (pathSegments.contains(PRIVATE_CHARGER_DP_ID)) {
            _events.value = Event(MainEvent.OpenPersonalChargerScreen(url.toString()))
        } else if (pathSegments.contains(QR_CODE_DP_ID)) {
            // For example, a link to /qr/abc has segments [qr, abc], contains "qr", and is parsed
            // with the current auto-start setting.
            parseQrCodeUrl(QrConfig(url.toString(), isQrAutoStartEnabled()))
        } else if (pathSegments == ACCOUNT_INVITE_DP_ID && url?.getQueryParameter("url") != null) {
            navigator.redirect(
                NavDestination.FinalizeAccountFragment.id,
                FinalizeAccountFragmentArgs(url?.getQueryParameter("url")!!).toBundle(),
                navOptionsForModal
            )
        } else {
            setUnknownUrl()
        }
    }

    fun retryParseQrCodeUrl() {
        qrRetry?.let {
            parseQrCodeUrl(it)
        }
    }

    /**
     * Stores the config before the request, so a failed parse can be retried with
     * retryParseQrCodeUrl using the same URL and auto-start flag.
     */
    private fun parseQrCodeUrl(qrConfig: QrConfig) {
        qrRetry = qrConfig
        analytics.logUiEvent(AnalyticsHelper.Events.QRDetected, qrConfig.url)
        // Both success and error are sent as OpenQrCode; the QrResource type tells the screen
        // which one happened, and errors are logged at LOW priority.
        qrRepository.parseQrCodeUrl(QrRequest(qrConfig.url)).defaultSchedulers().subscribeBy(
            onError = {
                _events.value = Event(MainEvent.OpenQrCode(QrResource.Error(it)))
                analytics.logError(AnalyticsHelper.Priority.LOW, "Invalid QR code.", it.message)
            },
            onSuccess = {
                _events.value = Event(MainEvent.OpenQrCode(QrResource.Success(it, qrConfig.autoStart)))
            }
        ).also {
            // Setting the SerialDisposable disposes any earlier parse still running, so only the
            // latest QR result reaches the UI.
            qrDisposable.set(it)
        }
    }

    /**
     * A new check disposes any earlier check still running. Errors are ignored, and the stored
     * maintenance mode is left as it was.
     */
    fun checkServerStatus() {
        healthDisposable.set(
            healthIssuesRepository
                .getHealthIssues()
                .defaultSchedulers()
                .subscribeBy(
                    onError = {},
                    onSuccess = { mode ->
                        viewModelScope.launch {
                            // updateMaintenanceMode is called inside viewModelScope, so the
                            // coroutine is cancelled when the view model is cleared.
                            maintenanceRepository.updateMaintenanceMode(mode)
                        }
                    }
                )
        )
    }

    /**
     * QR auto-start follows the easy charging setting.
     */
    fun isQrAutoStartEnabled() = settingsManager.isEasyChargingEnabled()

    private fun isAppTokenRegisteredRemotely() = generalPreferenceManager.isAppTokenRegistered()

    /**
     * The VID mapping is backed up and cleared when the request is subscribed, before it runs. On
     * failure the backup is restored and the status is Failed; on success the backup is discarded
     * and the status is Success.
     */
    fun deregisterFromPnc() {
        deregisterDisposable.set(
            pncRepository
                .deregisterPnC()
                .doOnSubscribe { pncRegistrationPreferences.backupAndClearVidMapping() }
                .defaultSchedulers()
                .subscribeBy(
                    onError = {
                        pncRegistrationPreferences.restoreVidMappingBackup()
                        pncRegistrationPreferences.setDeregistrationStatus(
                            PnCRegistrationPreferences.Status.Failed
                        )
                    },
                    onComplete = {
                        pncRegistrationPreferences.clearVidMappingBackup()
                        pncRegistrationPreferences.setDeregistrationStatus(
                            PnCRegistrationPreferences.Status.Success
                        )
                    }
                )
        )
    }

    /**
     * The token fetch starts as a side effect once the payment method update completes, without
     * being awaited. The wallet reload must also succeed before the status becomes Success; a
     * failure in either step gives Failed.
     */
    fun updatePncPaymentMethod(paymentMethodId: String) {
        val updateMethodAndFetchWalletRequest =
            pncRepository
                .updatePaymentMethod(paymentMethodId)
                .doOnComplete { fetchToken() }
                .andThen(
                    paymentRepository.getWallet()
                        .ignoreElement()
                )

        // Setting the disposable drops any payment-method update still running before the new
        // one starts.
        updatePaymentMethodDisposable.set(
            updateMethodAndFetchWalletRequest
                .defaultSchedulers()
                .subscribeBy(
                    onError = {
                        pncRegistrationPreferences.setPaymentUpdatedStatus(
                            PnCRegistrationPreferences.Status.Failed
                        )
                    },
                    onComplete = {
                        pncRegistrationPreferences.setPaymentUpdatedStatus(
                            PnCRegistrationPreferences.Status.Success
                        )
                    }
                )
        )
    }

    /**
     * Only hands a LocationSelectedModel with the id and source to LocationManager.
     */
    fun fetchAndSelectLocation(locationId: String, source: LocationSelectionSource) {
        locationManager.setLocation(
            LocationSelectedModel(locationId, source)
        )
    }

    /**
     * One hour in seconds, so 3600.
     */
    private val remoteConfigFetchTime: Long get() {
        return TimeUnit.HOURS.toSeconds(1L) // seconds
    }

    /**
     * Loads the XML defaults and sets the minimum fetch interval to one hour before fetching.
     */
    private fun initRemoteConfig() {
        remoteConfig.setDefaultsAsync(R.xml.remote_config)

        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                minimumFetchIntervalInSeconds = remoteConfigFetchTime
            }
        )

        // The first run seeds the stored PDF viewer URL from the values Remote Config already has.
        if (!generalPreferenceManager.hasPdfViewerUrl()) {
            val pdfViewerUrl: String = remoteConfig.getString("pdf_viewer_url")
            generalPreferenceManager.setPdfViewerUrl(pdfViewerUrl)
        }

        // After a successful fetch and activation, the stored URL is overwritten with the latest
        // value; a failed fetch keeps the stored one.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task: Task<Boolean?> ->
                if (task.isSuccessful) {
                    val pdfViewerUrl: String = remoteConfig.getString("pdf_viewer_url")
                    generalPreferenceManager.setPdfViewerUrl(pdfViewerUrl)
                }
            }
    }

    /**
     * Observes every work item tagged TransactionOverviewWorker; downloadTransactionOverview adds
     * that tag.
     */
    fun getTransactionOverviewWorkInfos(): LiveData<MutableList<WorkInfo>> {
        return workManager.getWorkInfosByTagLiveData("TransactionOverviewWorker")
    }

    fun getReceiptWorkInfos(): LiveData<MutableList<WorkInfo>> {
        return workManager.getWorkInfosByTagLiveData("ReceiptWorker")
    }

    /**
     * Returns null for ids that were never queued here, were removed, or were dropped in
     * onCleared.
     */
    fun getFilterByWorkId(workId: UUID): TransactionOverviewModel? {
        return transactionOverviewWorkerFilters[workId]
    }

    fun getReceiptDataByWorkId(workId: UUID): ReceiptData? {
        return receiptWorkerData[workId]
    }

    /**
     * Forgets the filter and prunes finished work, so that WorkInfo is not matched again.
     */
    fun removeTransactionOverviewByWorkId(workId: UUID) {
        transactionOverviewWorkerFilters.remove(workId)
        workManager.pruneWork()
    }

    fun removeReceiptByWorkId(workId: UUID) {
        receiptWorkerData.remove(workId)
        workManager.pruneWork()
    }

    /**
     * Builds the worker input for the filter type. Single sends only the session id. The
     * collection variants send the date range and a sortDesc flag, which is true only for
     * Descending.
     */
    fun downloadTransactionOverview(filter: TransactionOverviewModel) {
        val params = when (filter) {
            is TransactionOverviewModel.Single -> {
                arrayOf(
                    "TransactionOverview:sessionId" to filter.sessionId
                )
            }
            is TransactionOverviewModel.CollectionForAllPaymentMethods -> {
                arrayOf(
                    "TransactionOverview:dateRangeStart" to
                        filter.intervalStart.toFormattedString(),
                    "TransactionOverview:dateRangeEnd" to
                        filter.intervalEnd.toFormattedString(),
                    "TransactionOverview:sortDesc" to
                        (filter.order == TransactionOverviewOrder.Descending),
                    "TransactionOverview:paymentMethodType" to
                        filter.paymentType.name
                )
            }
            is TransactionOverviewModel.CollectionForSelectedPaymentMethods -> {
                // Selected payment method ids are joined with commas, for example [a, b] becomes
                // "a,b".
                arrayOf(
                    "TransactionOverview:paymentMethods" to
                        filter.selectedPaymentMethodIds.joinToString(","),
                    "TransactionOverview:dateRangeStart" to
                        filter.intervalStart.toFormattedString(),
                    "TransactionOverview:dateRangeEnd" to
                        filter.intervalEnd.toFormattedString(),
                    "TransactionOverview:sortDesc" to
                        (filter.order == TransactionOverviewOrder.Descending),
                )
            }
        }

        val workRequest =
            OneTimeWorkRequestBuilder<TransactionOverviewWorker>()
                .addTag("TransactionOverviewWorker")
                .setInputData(
                    workDataOf(*params)
                ).build()

        // Uses the unique name with APPEND_OR_REPLACE, so a new download waits behind one already
        // queued under this name. If the earlier chain failed or was cancelled, the new one
        // replaces it.
        workManager.enqueueUniqueWork(
            "TransactionOverviewWorker",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )

        // The filter is keyed by the request id, which is what WorkInfo reports back for lookups.
        transactionOverviewWorkerFilters[workRequest.id] = filter
    }

    /**
     * Queues a receipt download in the same way as transaction overviews, under the unique name
     * ReceiptWorker, and keeps the receipt keyed by request id.
     */
    fun downloadReceipt(receipt: ReceiptData) {
        val params = arrayOf(
            "Receipt:sessionId" to receipt.sessionId,
            "Receipt:receiptNumber" to receipt.receiptNumber,
        )

        val workRequest =
            OneTimeWorkRequestBuilder<ReceiptWorker>()
                .addTag("ReceiptWorker")
                .setInputData(
                    workDataOf(*params)
                ).build()

        workManager.enqueueUniqueWork(
            "ReceiptWorker",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )

        receiptWorkerData[workRequest.id] = receipt
    }

    /**
     * Passes the Google Pay activity result straight to GooglePayManager.
     */
    fun newGooglePayResult(resultCode: Int, data: Intent) =
        googlePayManager.newResult(resultCode, data)

    fun setAppLaunchSessionPreAuthPresented() {
        walletPreferences.setAppLaunchSessionPreAuthPresented()
    }

    /**
     * Disposes every subscription holder and empties both work maps, so id lookups return null
     * afterward.
     */
    override fun onCleared() {
        healthDisposable.dispose()
        compositeDisposable.dispose()
        deregisterDisposable.dispose()
        updatePaymentMethodDisposable.dispose()
        qrDisposable.dispose()
        transactionOverviewWorkerFilters.clear()
        receiptWorkerData.clear()
        super.onCleared()
    }

    private fun setUnknownUrl() {
        _events.value = Event(MainEvent.ShowOpenedUnknownUrlError)
        analytics.logError(AnalyticsHelper.Priority.MEDIUM, "Failed to parse url.")
    }

    /**
     * When the notice is due, it is posted 5000 ms after construction and the presented flag is
     * not set here. Otherwise the flag is marked as presented.
     */
    private fun setSessionPreAuthNotice() {
        if (shouldShowSessionPreAuthNotice()) {
            // show session pre-auth notice 5 sec after app launch if conditions are met
            Completable.timer(PRE_AUTH_DELAY_TIME_MILLIS, TimeUnit.MILLISECONDS)
                .defaultSchedulers()
                .subscribe {
                    _events.value = Event(MainEvent.ShowSessionPreAuthPaymentNotice)
                }.addTo(compositeDisposable)
        } else {
            if (isAppLaunchSessionPreAuthPresented().not()) {
                walletPreferences.setAppLaunchSessionPreAuthPresented()
            }
        }
    }

    /**
     * True only when the notice has not been presented on this app launch and the stored wallet
     * holds at least one direct-pay method.
     */
    private fun shouldShowSessionPreAuthNotice(): Boolean {
        val wasPresentedOnThisAppLaunch = isAppLaunchSessionPreAuthPresented()
        val havePaymentMethods = haveDirectPayPaymentMethods()
        return wasPresentedOnThisAppLaunch.not() && havePaymentMethods
    }

    private fun isAppLaunchSessionPreAuthPresented(): Boolean {
        return walletPreferences.appLaunchSessionPreAuth.get()
    }

    private fun haveDirectPayPaymentMethods(): Boolean {
        return walletPreferences.getWallet().any {
            it.type.isDirectPay
        }
    }

    fun clearValidation() {
        chargeCardValidationRepository.clear()
    }

    fun triggerRetry(locationId: String, evseId: String) {
        chargeCardValidationRepository.triggerRetry(locationId, evseId)
    }

    /**
     * Sends the version only when the stored version differs from "2.9.0". retry(3) allows up to
     * four attempts, and the last error is logged at LOW priority.
     */
    private fun submitAppVersion() {
        if (generalPreferenceManager.getAppVersion() != "2.9.0") {
            tokenRepository
                .submitAppVersion("2.9.0")
                .retry(3)
                .defaultSchedulers()
                .subscribeBy(
                    onError = {
                        analytics.logError(
                            AnalyticsHelper.Priority.LOW,
                            "Failed to send update app version",
                            it.message
                        )
                    },
                    onComplete = {}
                ).addTo(compositeDisposable)
        }
    }

    fun pinSession(sessionId: String, locationId: String, evseId: String) {
        sessionManager.pinSession(sessionId, locationId, evseId)
    }

    /**
     * Writing false makes the preference check in the init account chain stop any later
     * no-charge-card warnings.
     */
    fun setNoAccountChargeCardWarningShown() {
        accountPreferencesRepository.setShowNoAccountPaymentMethod(false)
    }

    /**
     * Pins only when pinning is known to be idle and all three ids are non-null. A null
     * _isPinning, before its first value, blocks recovery.
     */
    fun recoverSessionFromNotification(chargeSessionId: String?, locationId: String?, evseId: String?) {
        if (_isPinning.value == false &&
            chargeSessionId != null &&
            locationId != null &&
            evseId != null
        ) {
            sessionManager.pinSession(chargeSessionId, locationId, evseId)
        }
    }

    companion object {
        /**
         * Delay before retrying a failed token get or put.
         */
        private const val RETRY_GET_TOKEN_IN_MILLIS = 3_000L
        /**
         * Polling interval while the token response reports the VID as updating.
         */
        private const val FETCH_TOKEN_PNC_UPDATING = 10_000L
        /**
         * Compared by equality against the whole path segment list, not by containment.
         */
        private val ACCOUNT_INVITE_DP_ID = listOf("accounts", "invite")
        private const val QR_CODE_DP_ID = "qr"
        private const val PRIVATE_CHARGER_DP_ID = "personalcharger"
    }
}
