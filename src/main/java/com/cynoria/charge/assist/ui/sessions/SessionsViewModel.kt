/*
 * Loads the charging-session history for a screen and tracks which filter produced it. The filter
 * itself is shared through SessionManager: on creation this model pushes a default filter there,
 * limited to the payment method passed in saved state when there is one. fetchSessions subscribes
 * to that filter stream, copies each filter into LiveData, and for every filter waits on the
 * wallet request before querying sessions with formatted date bounds. switchMap drops the pending
 * query whenever a newer filter arrives, and results become Loading, Error, Empty or Sessions
 * state. onCleared disposes the subscription and resets the shared filter.
 */
package com.cynoria.charge.assist.ui.sessions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.models.SessionHistoryModel
import com.cynoria.charge.assist.models.enums.PaymentType
import com.cynoria.charge.assist.repository.PaymentRepository
import com.cynoria.charge.assist.repository.TokenRepository
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository
import com.cynoria.charge.assist.ui.BaseViewModel
import com.cynoria.charge.assist.utils.SessionManager
import com.cynoria.charge.assist.utils.SessionsFilter
import com.cynoria.charge.assist.utils.Sort
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.charge.assist.utils.extensions.getOrThrow
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Calendar
import javax.inject.Inject

@HiltViewModel
class SessionsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val tokenRepository: TokenRepository,
    private val sessionManager: SessionManager,
    private val paymentRepository: PaymentRepository,
    appSettingsRepository: AppSettingsRepository,
) : BaseViewModel() {

    var supportUrl: String? = null

    private var sessionsDisposable: Disposable = Disposables.disposed()
    /**
     * Lazy so the first read, from the _filter initializer below, builds it; with a payment
     * method, e.g. id "a", the filter becomes SessionsFilter(paymentMethodIds = {"a"}), otherwise
     * the plain SessionsFilter().
     */
    private val defaultFilter by lazy {
        var filter = SessionsFilter()
        paymentMethod?.let { filter = filter.copy(paymentMethodIds = setOf(it.id)) }
        filter
    }

    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    private val _filter: MutableLiveData<SessionsFilter> = MutableLiveData(defaultFilter)
    val filter: LiveData<SessionsFilter> = _filter

    init {
        sessionManager.updateSessionsFilter(defaultFilter)
        appSettingsRepository.settings
            .subscribe { supportUrl = it.supportUrl }
            .addTo(compositeDisposable)
    }

    fun fetchSessions() {
        _state.value = State.Loading
        // Drops any earlier subscription, so calls from resetList or the screen never leave two
        // streams writing state.
        sessionsDisposable.dispose()
        sessionsDisposable = sessionManager.sessionsFilter
            .doOnEach { _filter.postValue(it.value) }
            .switchMap { f ->
                _state.postValue(State.Loading)
                paymentRepository.getWallet()
                    .flatMap {
                        // Method ids become one comma-joined string, e.g. {"a","b"} to "a,b", and
                        // null when the set is null or empty; the sort flag is true only for
                        // Descending and null otherwise.
                        tokenRepository.getSessions(
                            f.paymentMethodIds?.takeIf { it.isNotEmpty() }?.joinToString(","),
                            getFormattedStartDate(f),
                            getFormattedEndDate(f),
                            if (f.sort == Sort.Descending) true else null
                        )
                    }
                    .defaultSchedulers()
                    .toObservable()
            }
            .defaultSchedulers()
            .subscribeBy(
                onError = { _state.value = State.Error(it) },
                onNext = {
                    _state.value = if (it.isEmpty()) {
                        // An empty result becomes Empty, not an empty Sessions list.
                        State.Empty(paymentMethod)
                    } else {
                        State.Sessions(
                            paymentMethod,
                            isFiltered = !isDefaultFilter(),
                            isSingleCurrency = hasSingleCurrencyUse(it),
                            sessions = getStartTimeSortedSessions(it)
                        )
                    }
                }
            )
    }

    /**
     * Re-sorts locally by start time; any sort other than Descending, or no filter value, gives
     * ascending order.
     */
    private fun getStartTimeSortedSessions(sessions: List<SessionHistoryModel>): List<SessionHistoryModel> {
        return when (filter.value?.sort) {
            Sort.Descending -> sessions.sortedByDescending { it.startTime }
            else -> sessions.sortedBy { it.startTime }
        }
    }

    /**
     * False for an empty list; true only when every session matches the first one's currency, so
     * EUR, EUR gives true and EUR, USD false.
     */
    private fun hasSingleCurrencyUse(sessions: List<SessionHistoryModel>): Boolean {
        val firstCurrency = sessions.firstOrNull()?.currency ?: return false
        return sessions.all { it.currency == firstCurrency }
    }

    /**
     * Calendar months start at 0, hence the +1, so a MONTH of 0 is written as 01; the day starts
     * at 00:00:00 in the device's time zone.
     */
    private fun getFormattedStartDate(filter: SessionsFilter): String? {
        return filter.dateRangeStart?.let {
            with(Calendar.getInstance()) {
                time = it
                String.format(
                    DATE_FILTER_FORMAT_START,
                    get(Calendar.YEAR),
                    get(Calendar.MONTH) + 1,
                    get(Calendar.DAY_OF_MONTH)
                )
            }
        }
    }

    /**
     * Ends at 23:59:59 so sessions on the whole last day fall inside the range.
     */
    private fun getFormattedEndDate(filter: SessionsFilter): String? {
        return filter.dateRangeEnd?.let {
            with(Calendar.getInstance()) {
                time = it
                String.format(
                    DATE_FILTER_FORMAT_END,
                    get(Calendar.YEAR),
                    get(Calendar.MONTH) + 1,
                    get(Calendar.DAY_OF_MONTH)
                )
            }
        }
    }

    fun pinSession(sessionId: String, locationId: String, evseId: String) {
        sessionManager.pinSession(sessionId, locationId, evseId)
    }

    /**
     * Compares field by field against the default; no filter value yet counts as default.
     */
    fun isDefaultFilter(): Boolean {
        return filter.value?.let {
            it.dateRangeStart == defaultFilter.dateRangeStart
                    && it.dateRangeEnd == defaultFilter.dateRangeEnd
                    && it.paymentMethodIds == defaultFilter.paymentMethodIds
                    && it.sort == defaultFilter.sort
        } ?: true
    }

    /**
     * False unless the current state is Sessions and at least one of its sessions was paid with
     * CHARGE_CARD.
     */
    fun haveEvSession(): Boolean {
        return (state.value as? State.Sessions)?.sessions
            ?.any { it.paymentMethod?.type == PaymentType.CHARGE_CARD } == true
    }

    override fun onCleared() {
        super.onCleared()
        sessionsDisposable.dispose()
        // Resets the filter shared through SessionManager so it does not carry over after this
        // model is gone.
        sessionManager.resetSessionsFilter()
    }

    fun resetList() {
        // Puts the default back into the shared filter before resubscribing, so the next emission
        // is the default.
        sessionManager.updateSessionsFilter(defaultFilter)
        fetchSessions()
    }

    val showBackNavigation: Boolean
        get() = savedStateHandle.getOrThrow("showBackNavigation")

    val paymentMethod: PaymentMethodModel?
        get() = savedStateHandle["paymentModel"]

    /**
     * Computed once at construction; false both for a charge card and when no payment method was
     * passed, since null == false is false.
     */
    val canExportPayment = paymentMethod?.isChargeCard() == false

    companion object {
        /**
         * Zero-padded year, month and day, e.g. year 7 with month 3 and day 5 gives
         * "0007-03-05T00:00:00".
         */
        private const val DATE_FILTER_FORMAT_START = "%1$04d-%2$02d-%3$02dT00:00:00"
        private const val DATE_FILTER_FORMAT_END = "%1$04d-%2$02d-%3$02dT23:59:59"
    }
}
