/*
 * Backs the settings screen. It mirrors stored preferences (payment counter, measuring unit, Plug
 * and Charge flags, easy charging, PDF URL) into LiveData and turns repository streams (account,
 * token, network, maintenance, app settings) into LiveData. It also sends personal-charger pause
 * windows to the token repository. Every subscription made in init lives in compositeDisposable,
 * while the single charger request has its own disposable, and onCleared releases both. Plug and
 * Charge statuses are one-shot: a status other than None is published and then reset to None, both
 * in storage and in LiveData.
 */
package com.cynoria.charge.assist.ui.settings

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.cynoria.charge.assist.api.ApiResult
import com.cynoria.charge.assist.models.PersonalChargerRequest
import com.cynoria.charge.assist.models.PersonalChargerSettingsModel
import com.cynoria.charge.assist.models.TokenModel
import com.cynoria.charge.assist.models.enums.MeasuringUnits
import com.cynoria.charge.assist.proto.Account
import com.cynoria.charge.assist.repository.MaintenanceMode
import com.cynoria.charge.assist.repository.MaintenanceRepository
import com.cynoria.charge.assist.repository.NetworkState
import com.cynoria.charge.assist.repository.NetworkStateRepository
import com.cynoria.charge.assist.repository.TokenRepository
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository
import com.cynoria.charge.assist.repository.user.AccountRepository
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences
import com.cynoria.charge.assist.utils.DateUtils
import com.cynoria.charge.assist.utils.SettingsManager
import com.cynoria.charge.assist.utils.SharedPreferencesManager
import com.cynoria.charge.assist.utils.UserManager
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.charge.assist.utils.extensions.toLiveData
import com.cynoria.charge.assist.utils.preferences.PaymentCounterPreferences
import com.cynoria.shared.analytics.AnalyticsHelper
import com.cynoria.shared.result.Event
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Calendar
import javax.inject.Inject

/**
 * Constructor parameters without val are used only while properties and init are set up, so the
 * class keeps no reference to them afterwards.
 */
class SettingsViewModel @Inject constructor(
    private val tokenRepository: TokenRepository,
    private val analyticsHelper: AnalyticsHelper,
    private val settingsManager: SettingsManager,
    paymentCounterPreferences: PaymentCounterPreferences,
    sharedPreferencesManager: SharedPreferencesManager,
    private val pnCRegistrationPreferences: PnCRegistrationPreferences,
    userManager: UserManager,
    accountRepository: AccountRepository,
    appSettingsRepository: AppSettingsRepository,
    networkStateRepository: NetworkStateRepository,
    maintenanceRepository: MaintenanceRepository,
) : ViewModel() {

    /**
     * Sent wrapped in Event, and only for account emissions after the first, so opening the screen
     * alone never produces one.
     */
    sealed class SettingsEvent {
        object UserLoggedIn : SettingsEvent()
        object UserLoggedOut : SettingsEvent()
    }

    companion object {
        /**
         * Hour goes through %d and so is never zero-padded, minutes come from
         * DateUtils.formatMinutesOrHours, and seconds are always "00". Hour 9 therefore becomes
         * "9:<formatted minute>:00".
         */
        const val UPDATE_PERSONAL_CHARGER_TIME_FORMAT = "%d:%s:%s"

        /**
         * Default window of 17:00 to 20:00, applied only by the URL-based updatePersonalCharger.
         */
        private const val DEFAULT_START_PEAK_TIME_HOUR = 17
        private const val DEFAULT_START_PEAK_TIME_MINUTE = 0
        private const val DEFAULT_END_PEAK_TIME_HOUR = 20
        private const val DEFAULT_END_PEAK_TIME_MINUTE = 0

        const val START_TIME_PICKER_DIALOG = "StartTimePickerDialog"
        const val END_TIME_PICKER_DIALOG = "EndTimePickerDialog"
    }

    var pauseChargingPickerDialog: TimePickerDialog? = null

    private val compositeDisposable = CompositeDisposable()
    /**
     * Starts out already disposed, so the first dispose() in requestUpdatePersonalCharger needs no
     * null check and does nothing.
     */
    private var privateChargerDisposable: Disposable = Disposables.disposed()

    /**
     * Both calendars are created at the current time on first access, and the setters change only
     * hour and minute, so the date and seconds keep their creation values.
     */
    val startTimeCalendar: Calendar by lazy { Calendar.getInstance() }
    val endTimeCalendar: Calendar by lazy { Calendar.getInstance() }

    /**
     * Subscribes to the settings publisher only while the LiveData has active observers and
     * exposes just the driverAccount flag.
     */
    val shouldShowLoginSetting: LiveData<Boolean> = appSettingsRepository.settings.map {
        it.driverAccount
    }.let {
        LiveDataReactiveStreams.fromPublisher(it)
    }

    /**
     * Seeded with the stored value so observers get a value at once; the init subscription keeps
     * it current afterwards.
     */
    private val _paymentCounter: MutableLiveData<Int> =
        MutableLiveData(paymentCounterPreferences.getPaymentCounter().get())
    val paymentCounter: LiveData<Int>
        get() = _paymentCounter

    /**
     * Has no initial value; it is written only by requestUpdatePersonalCharger, as Success or
     * Error.
     */
    private val _privateCharger: MutableLiveData<ApiResult<PersonalChargerSettingsModel>> = MutableLiveData()
    val privateCharger: LiveData<ApiResult<PersonalChargerSettingsModel>>
        get() = _privateCharger

    private val _measuringUnit: MutableLiveData<MeasuringUnits> = MutableLiveData(settingsManager.getMeasuringUnit())
    val measuringUnit: LiveData<MeasuringUnits>
        get() = _measuringUnit

    private val _pncEnabled: MutableLiveData<Boolean> = MutableLiveData(pnCRegistrationPreferences.pncEnabled.get())
    val pncEnabled: LiveData<Boolean>
        get() = _pncEnabled

    /**
     * Receives a status other than None, followed by None once resetPncRegistration clears it.
     */
    private val _pncDeregistrationStatus: MutableLiveData<PnCRegistrationPreferences.Status> = MutableLiveData()
    val pncDeregistrationStatus: LiveData<PnCRegistrationPreferences.Status>
        get() = _pncDeregistrationStatus

    /**
     * Same pattern as the deregistration status, cleared by resetPncPaymentChange.
     */
    private val _pncPaymentChangeStatus: MutableLiveData<PnCRegistrationPreferences.Status> = MutableLiveData()
    val pncPaymentChangeStatus: LiveData<PnCRegistrationPreferences.Status>
        get() = _pncPaymentChangeStatus

    private val _easyChargingEnabled: MutableLiveData<Boolean> =
        MutableLiveData(settingsManager.isEasyChargingEnabled())
    val easyChargingEnabled: LiveData<Boolean>
        get() = _easyChargingEnabled

    private val _pdfUrl: MutableLiveData<String> = MutableLiveData(sharedPreferencesManager.getPdfViewerUrl())
    val pdfUrl: LiveData<String>
        get() = _pdfUrl

    private val _userAccount: MutableLiveData<Account> = MutableLiveData()
    val userAccount: LiveData<Account>
        get() = _userAccount

    /**
     * With BackpressureStrategy.ERROR, emissions that outrun the consumer make the Flowable fail
     * with a backpressure error instead of buffering.
     */
    val appToken: LiveData<TokenModel> = userManager.token
        .defaultSchedulers()
        .toLiveData(BackpressureStrategy.ERROR)

    private val _events: MutableLiveData<Event<SettingsEvent>> = MutableLiveData()
    val events: LiveData<Event<SettingsEvent>>
        get() = _events

    /**
     * asLiveData collects the repository state only while observers are active.
     */
    val network: LiveData<NetworkState> = networkStateRepository.state.asLiveData()

    val maintenance: LiveData<MaintenanceMode> = maintenanceRepository.state.asLiveData()

    init {
        // The first emission only fills the account; later ones signal a login state change.
        accountRepository.account.toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { _userAccount.value = it }
            .skip(1)
            .subscribeBy(
                onNext = {
                    _events.value = when (it.userType) {
                        // Only User and Guest are mapped; the else branch throws for any other
                        // type.
                        Account.UserType.User -> Event(SettingsEvent.UserLoggedIn)
                        Account.UserType.Guest -> Event(SettingsEvent.UserLoggedOut)
                        else -> throw IllegalStateException("Unrecognized UserType: ${it.userType}")
                    }
                }
            )
            .addTo(compositeDisposable)

        // The empty onError ends the stream silently, and the counter keeps its last value.
        paymentCounterPreferences.getPaymentCounter().asObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { _paymentCounter.value = it },
                onError = {},
            )
            .addTo(compositeDisposable)

        pnCRegistrationPreferences.pncEnabled.asObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { _pncEnabled.value = it },
                onError = {},
            )
            .addTo(compositeDisposable)

        // None is filtered out because resetPncRegistration writes None back to the same
        // preference, which re-emits. Without the filter that write would publish again and loop.
        pnCRegistrationPreferences.deregistrationStatus.asObservable()
            .filter { it != PnCRegistrationPreferences.Status.None }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _pncDeregistrationStatus.value = it
                    resetPncRegistration()
                },
                onError = {},
            )
            .addTo(compositeDisposable)

        // Filters out None for the same reason as the deregistration stream, since
        // resetPncPaymentChange writes None back to the preference.
        pnCRegistrationPreferences.paymentUpdatedStatus.asObservable()
            .filter { it != PnCRegistrationPreferences.Status.None }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _pncPaymentChangeStatus.value = it
                    resetPncPaymentChange()
                },
                onError = {},
            )
            .addTo(compositeDisposable)
    }

    /**
     * Restores metric units and turns easy charging off, persisting and publishing each value.
     */
    fun resetSettings() {
        updateMeasuringUnit(MeasuringUnits.METRIC)
        updateEasyCharging(false)
    }

    /**
     * Only hour and minute change; seconds and date stay as they were.
     */
    fun setStartTimeCalendar(hourOfDay: Int, minute: Int) {
        startTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        startTimeCalendar.set(Calendar.MINUTE, minute)
    }

    fun setEndTimeCalendar(hourOfDay: Int, minute: Int) {
        endTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        endTimeCalendar.set(Calendar.MINUTE, minute)
    }

    /**
     * Persists first, then publishes, so observers reading settingsManager see the new unit.
     */
    fun updateMeasuringUnit(measuringUnit: MeasuringUnits) {
        settingsManager.setMeasureMetric(measuringUnit)
        _measuringUnit.value = measuringUnit
    }

    /**
     * Reads storage directly rather than the LiveData, so it reflects writes made elsewhere.
     */
    fun currentMeasuringUnit(): MeasuringUnits = settingsManager.getMeasuringUnit()

    fun updatePersonalCharger(
        personalChargerSettingsModel: List<PersonalChargerSettingsModel>?,
        pauseEnabled: Boolean = false,
        startHourOfDay: Int,
        startMinute: Int,
        endHourOfDay: Int,
        endMinute: Int,
    ) {
        // Only the first settings entry is used. With a null or empty list nothing happens, and
        // the calendars stay unchanged.
        personalChargerSettingsModel?.firstOrNull()?.let { chargerSettings ->
            setStartTimeCalendar(startHourOfDay, startMinute)
            // The calendars are updated before the request is sent, so they hold the chosen window
            // even if the request fails.
            setEndTimeCalendar(endHourOfDay, endMinute)
            val request = PersonalChargerRequest(
                pauseEnabled,
                String.format(
                    UPDATE_PERSONAL_CHARGER_TIME_FORMAT,
                    startHourOfDay,
                    DateUtils.formatMinutesOrHours(startMinute),
                    "00"
                ),
                String.format(
                    UPDATE_PERSONAL_CHARGER_TIME_FORMAT,
                    endHourOfDay,
                    DateUtils.formatMinutesOrHours(endMinute),
                    "00"
                ),
            )
            // The charger is addressed by the first entry's evseUid.
            requestUpdatePersonalCharger(chargerSettings.evseUid, request)
        }
    }

    /**
     * Takes the charger id from a URL rather than a settings list and, unlike the list overload,
     * leaves the calendars untouched.
     */
    fun updatePersonalCharger(
        url: String,
        pauseEnabled: Boolean = false,
        startHourOfDay: Int = DEFAULT_START_PEAK_TIME_HOUR,
        startMinute: Int = DEFAULT_START_PEAK_TIME_MINUTE,
        endHourOfDay: Int = DEFAULT_END_PEAK_TIME_HOUR,
        endMinute: Int = DEFAULT_END_PEAK_TIME_MINUTE,
    ) {
        try {
            // The last path segment is the charger id; for example, ".../chargers/ABC" gives
            // "ABC". A URL with no path gives null, and nothing is sent.
            val evseUid = Uri.parse(url).lastPathSegment
            evseUid?.let {
                val request = PersonalChargerRequest(
                    pauseEnabled,
                    String.format(
                        UPDATE_PERSONAL_CHARGER_TIME_FORMAT,
                        startHourOfDay,
                        DateUtils.formatMinutesOrHours(startMinute),
                        "00"
                    ),
                    String.format(
                        UPDATE_PERSONAL_CHARGER_TIME_FORMAT,
                        endHourOfDay,
                        DateUtils.formatMinutesOrHours(endMinute),
                        "00"
                    ),
                )
                requestUpdatePersonalCharger(evseUid, request)
            }
        } catch (ignored: Exception) {
            // The catch also covers request building, so any failure there is logged at high
            // priority instead of propagating.
            analyticsHelper.logError(AnalyticsHelper.Priority.HIGH, "Failed to parse url.")
        }
    }

    /**
     * Returns null when no mapping is stored or the mapping has no payment method id.
     */
    fun getVidMappingPaymentId(): String? {
        return pnCRegistrationPreferences.getVidMapping()?.paymentMethodId
    }

    fun updateEasyCharging(enabled: Boolean) {
        settingsManager.setIsEasyChargingEnabled(enabled)
        _easyChargingEnabled.value = enabled
    }

    /**
     * The token result is not used here, only the side effects of getToken, and errors are
     * dropped.
     */
    fun fetchToken() {
        tokenRepository.getToken()
            .defaultSchedulers()
            .subscribeBy(onError = {})
            .addTo(compositeDisposable)
    }

    /**
     * The charger request is disposed separately because it is not part of compositeDisposable.
     */
    override fun onCleared() {
        privateChargerDisposable.dispose()
        compositeDisposable.dispose()
        super.onCleared()
    }

    private fun resetPncRegistration() {
        val resetStatus = PnCRegistrationPreferences.Status.None
        // The check skips a write when the status is already None, which avoids a needless
        // re-emission.
        if (pnCRegistrationPreferences.deregistrationStatus.get() != resetStatus) {
            pnCRegistrationPreferences.setDeregistrationStatus(resetStatus)
            _pncDeregistrationStatus.value = resetStatus
        }
    }

    private fun resetPncPaymentChange() {
        val resetStatus = PnCRegistrationPreferences.Status.None
        // Same guard as resetPncRegistration, applied to the payment-change status.
        if (pnCRegistrationPreferences.paymentUpdatedStatus.get() != resetStatus) {
            pnCRegistrationPreferences.setPaymentUpdatedStatus(resetStatus)
            _pncPaymentChangeStatus.value = resetStatus
        }
    }

    private fun requestUpdatePersonalCharger(evseUid: String, request: PersonalChargerRequest) {
        // Disposing the previous request first means that only the latest call can write to
        // privateCharger. A slower earlier response is discarded rather than overwriting a newer
        // result.
        privateChargerDisposable.dispose()
        privateChargerDisposable = tokenRepository.updatePersonalCharger(evseUid, request)
            .defaultSchedulers()
            .subscribeBy(
                onSuccess = { _privateCharger.value = ApiResult.Success(it) },
                onError = { _privateCharger.value = ApiResult.Error(it) }
            )
    }
}
