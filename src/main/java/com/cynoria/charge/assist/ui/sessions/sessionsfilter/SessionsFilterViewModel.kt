/*
 * Holds the filter screen's working SessionsFilter and the wallet's payment methods for display.
 * Each edit builds a new filter with copy and stores it, so observers of filter see every change,
 * starting from a default filter when the value is null. SessionManager receives the value only in
 * updateFilter.
 */
package com.cynoria.charge.assist.ui.sessions.sessionsfilter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.utils.SessionManager
import com.cynoria.charge.assist.utils.SessionsFilter
import com.cynoria.charge.assist.utils.Sort
import com.cynoria.charge.assist.utils.extensions.getOrThrow
import com.cynoria.charge.assist.utils.preferences.WalletPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject

/**
 * Edits a copy of the sessions filter passed in "sessionFilter". The session list sees the changes
 * only when updateFilter commits them.
 */
@HiltViewModel
class SessionsFilterViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val sessionManager: SessionManager,
    walletPreferences: WalletPreferences
) : ViewModel() {

    /**
     * Read from WalletPreferences once, when the view model is created; later wallet changes are
     * not picked up here.
     */
    private val _wallet = MutableLiveData(walletPreferences.getWallet())
    val wallet: LiveData<List<PaymentMethodModel>> = _wallet

    private val _filter = MutableLiveData(savedStateHandle.getOrThrow<SessionsFilter>("sessionFilter"))
    val filter: LiveData<SessionsFilter> = _filter

    /**
     * Example: with paymentMethodIds null, orEmpty() yields an empty collection, and adding "a"
     * stores one holding just "a".
     */
    fun addPaymentMethod(id: String) = edit { it.copy(paymentMethodIds = it.paymentMethodIds.orEmpty() + id) }

    /**
     * Removing the last id leaves an empty collection, not null as clearPaymentMethods does.
     */
    fun removePaymentMethod(id: String) = edit { it.copy(paymentMethodIds = it.paymentMethodIds.orEmpty() - id) }

    /**
     * No payment method ids means any payment method.
     */
    fun clearPaymentMethods() = edit { it.copy(paymentMethodIds = null) }

    fun updateStartDate(date: Date) = edit { it.copy(dateRangeStart = date) }

    fun updateEndDate(date: Date) = edit { it.copy(dateRangeEnd = date) }

    fun updateSort(sort: Sort) = edit { it.copy(sort = sort) }

    /**
     * Only the working copy is reset; the session list keeps its filter until updateFilter.
     */
    fun resetFilter() {
        _filter.value = SessionsFilter()
    }

    fun updateFilter() {
        sessionManager.updateSessionsFilter(_filter.value ?: SessionsFilter())
    }

    /**
     * Assigning LiveData.value requires the main thread, so every edit must be called from it.
     */
    private fun edit(change: (SessionsFilter) -> SessionsFilter) {
        _filter.value = change(_filter.value ?: SessionsFilter())
    }
}
