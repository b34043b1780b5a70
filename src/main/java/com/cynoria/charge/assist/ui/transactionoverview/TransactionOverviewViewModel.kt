/*
 * Holds the editable filter for a transaction overview export and publishes its parts through
 * LiveData. The wallet is read once at construction and split into charge-card and other payment
 * methods. These groups supply the default selection and the method list for the chosen payment
 * type. Each update method copies the filter with one field changed and, for most fields, pushes
 * the new value to the matching LiveData. export() turns the current filter into a
 * TransactionOverviewModel and emits it wrapped in an Event.
 */
package com.cynoria.charge.assist.ui.transactionoverview

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.models.PaymentMethodType
import com.cynoria.charge.assist.notifications.TransactionOverviewModel
import com.cynoria.charge.assist.utils.extensions.isFirstDayOfMonth
import com.cynoria.charge.assist.utils.extensions.getOrThrow
import com.cynoria.charge.assist.utils.extensions.pop
import com.cynoria.charge.assist.utils.extensions.setFirstDayOfMonth
import com.cynoria.charge.assist.utils.toStartOfDay
import com.cynoria.charge.assist.utils.managers.PermissionManager
import com.cynoria.charge.assist.utils.preferences.WalletPreferences
import com.cynoria.shared.result.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * Expects a haveEvSessions Boolean in its saved state, which is read during construction to build
 * the default filter.
 */
@HiltViewModel
class TransactionOverviewViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val application: Application,
    private val permissionManager: PermissionManager,
    walletPreferences: WalletPreferences
) : ViewModel() {

    private val wallet: List<PaymentMethodModel> = walletPreferences.getWallet()
    /**
     * Each wallet entry lands in exactly one of the two lists: charge cards count as EV methods
     * and every other entry goes to the Other group.
     */
    private val evPaymentMethods: List<PaymentMethodModel> = wallet.filter { it.isChargeCard() }
    private val evPaymentMethodIds: Set<String> = evPaymentMethods.map { it.id }.toSet()
    private val otherPaymentMethods: List<PaymentMethodModel> = wallet.filter { !it.isChargeCard() }
    private val otherPaymentMethodIds: Set<String> = otherPaymentMethods.map { it.id }.toSet()

    /**
     * Must stay below the wallet-derived fields, because getDefaultFilter reads the id sets, and
     * those would still be unset if this initializer ran first.
     */
    private var filter: TransactionOverviewFilter = getDefaultFilter()

    /**
     * These LiveData fields are seeded from filter, so they must be declared after it.
     */
    private val _selectedPaymentType: MutableLiveData<TransactionOverviewPaymentType> =
        MutableLiveData(filter.paymentType)
    private val _order: MutableLiveData<TransactionOverviewOrder> = MutableLiveData(filter.order)
    private val _dateRange: MutableLiveData<DateRange> =
        MutableLiveData(DateRange(filter.intervalStart, filter.intervalEnd))
    private val _selectedPaymentMethods: MutableLiveData<Set<String>> =
        MutableLiveData(filter.selectedPaymentMethodIds)

    /**
     * Read from saved state on every access rather than cached.
     */
    private val haveEvSessions: Boolean
        get() = savedStateHandle.getOrThrow("haveEvSessions")

    private val _export: MutableLiveData<Event<TransactionOverviewModel>> = MutableLiveData()

    fun isStorageWritePermissionGranted(): Boolean {
        return permissionManager.isStorageWriteGranted
    }

    fun getFilter(): TransactionOverviewFilter {
        return filter
    }

    /**
     * Replaces the filter without touching any LiveData, so observers keep the previous values
     * until an update method or reset runs.
     */
    fun setFilter(filter: TransactionOverviewFilter) {
        this.filter = filter
    }

    val selectedPaymentType: LiveData<TransactionOverviewPaymentType> = _selectedPaymentType
    val order: LiveData<TransactionOverviewOrder> = _order
    val dateRange: LiveData<DateRange> = _dateRange
    val selectedPaymentMethods: LiveData<Set<String>> = _selectedPaymentMethods

    val export: LiveData<Event<TransactionOverviewModel>>
        get() = _export

    /**
     * Any type other than Other, including EV, yields the charge-card list.
     */
    fun getPaymentMethods(): List<PaymentMethodModel> {
        return when (filter.paymentType) {
            TransactionOverviewPaymentType.Other -> {
                otherPaymentMethods
            }
            else -> {
                evPaymentMethods
            }
        }
    }

    /**
     * Changing the type also reselects every method of the new type, discarding the previous
     * selection.
     */
    fun updateSelectedPaymentType(type: TransactionOverviewPaymentType) {
        filter = filter.copy(paymentType = type)
        _selectedPaymentType.value = type
        resetPaymentMethods()
    }

    fun updateOrder(order: TransactionOverviewOrder) {
        filter = filter.copy(order = order)
        _order.value = order
    }

    /**
     * The start is moved to the beginning of its day, while updateEndDate keeps the time it is
     * given. Neither method checks that start precedes end.
     */
    fun updateStartDate(date: Date) {
        val intervalStart = date.toStartOfDay()
        filter = filter.copy(intervalStart = intervalStart)
        _dateRange.value = DateRange(intervalStart, filter.intervalEnd)
    }

    fun updateEndDate(date: Date) {
        filter = filter.copy(intervalEnd = date)
        _dateRange.value = DateRange(filter.intervalStart, date)
    }

    /**
     * Set semantics apply, so adding an id already present or removing one that is absent leaves
     * the selection unchanged. Neither method posts to selectedPaymentMethods.
     */
    fun addPaymentMethod(id: String) {
        filter = filter.copy(
            selectedPaymentMethodIds = filter.selectedPaymentMethodIds + id
        )
    }

    fun removePaymentMethod(id: String) {
        filter = filter.copy(
            selectedPaymentMethodIds = filter.selectedPaymentMethodIds - id
        )
    }

    fun deselectAllPaymentMethods() {
        filter = filter.copy(selectedPaymentMethodIds = emptySet())
        _selectedPaymentMethods.value = filter.selectedPaymentMethodIds
    }

    /**
     * Formats both the date and the current moment with the same resource pattern and compares the
     * strings. Any time on the current calendar day, such as 23:59, is therefore shown as the
     * today text.
     */
    fun formatDate(date: Date): String {
        val resources = application.resources
        val calendar = Calendar.getInstance()
        calendar.time = date
        var text = resources.getString(R.string.day_month_year, calendar)
        calendar.time = Date()
        val todayText = resources.getString(R.string.day_month_year, calendar)
        if (text == todayText) {
            text = resources.getString(R.string.today)
        }
        return text
    }

    fun reset() {
        filter = getDefaultFilter()
        // Captured before being overwritten, because the selection LiveData is refreshed only when
        // the default type equals the one shown before. Otherwise selectedPaymentMethods keeps its
        // last value while filter holds the default ids.
        val paymentType = _selectedPaymentType.value
        _selectedPaymentType.value = filter.paymentType
        _order.value = filter.order
        _dateRange.value = DateRange(filter.intervalStart, filter.intervalEnd)
        if (paymentType == filter.paymentType) {
            _selectedPaymentMethods.value = filter.selectedPaymentMethodIds
        }
    }

    fun export() {
        // An empty selection means all methods of the current type, with EV mapping to CHARGE_CARD
        // and any other type to OTHER. Otherwise only the chosen ids are exported, without a type.
        val model = if (filter.selectedPaymentMethodIds.isEmpty()) {
            val paymentMethodType = when (filter.paymentType) {
                TransactionOverviewPaymentType.EV -> PaymentMethodType.CHARGE_CARD
                else -> PaymentMethodType.OTHER
            }
            TransactionOverviewModel.CollectionForAllPaymentMethods(
                paymentMethodType,
                filter.intervalStart, filter.intervalEnd,
                filter.order
            )
        } else {
            TransactionOverviewModel.CollectionForSelectedPaymentMethods(
                filter.intervalStart, filter.intervalEnd, filter.order,
                filter.selectedPaymentMethodIds
            )
        }
        // Wrapped in Event so each export request can be handled once. Setting value must happen
        // on the main thread.
        this._export.value = Event(model)
    }

    /**
     * For example, with charge cards a and b and one other card c, switching to Other sets both
     * the filter and the LiveData selection to {c}.
     */
    private fun resetPaymentMethods() {
        val selectedPaymentMethodIds = getSelectedPaymentMethodIds()
        filter = filter.copy(selectedPaymentMethodIds = selectedPaymentMethodIds)
        _selectedPaymentMethods.value = selectedPaymentMethodIds
    }

    /**
     * Type and selection both follow haveEvSessions. The end is the current moment, not the end of
     * the day.
     */
    fun getDefaultFilter(): TransactionOverviewFilter {
        val type = if (haveEvSessions)
            TransactionOverviewPaymentType.EV
        else
            TransactionOverviewPaymentType.Other
        val startDate = getDefaultStartDate()
        val endDate = Calendar.getInstance().time
        val selected = getDefaultSelectedPaymentMethodIds()
        return TransactionOverviewFilter(type, startDate, endDate, selectedPaymentMethodIds = selected)
    }

    private fun getDefaultSelectedPaymentMethodIds(): Set<String> = if (haveEvSessions) {
        evPaymentMethodIds
    } else {
        otherPaymentMethodIds
    }

    private fun getSelectedPaymentMethodIds(): Set<String> = if (filter.paymentType == TransactionOverviewPaymentType.EV) {
        evPaymentMethodIds
    } else {
        otherPaymentMethodIds
    }

    /**
     * On the first day of a month, pop is applied to MONTH instead of setFirstDayOfMonth. Either
     * way, the result is moved to the start of its day.
     */
    private fun getDefaultStartDate(): Date {
        val calendar = Calendar.getInstance()
        if (calendar.isFirstDayOfMonth())
            calendar.pop(Calendar.MONTH)
        else
            calendar.setFirstDayOfMonth()
        return calendar.time.toStartOfDay()
    }
}
