/*
 * Models the sessions screen as one of four states: loading, empty, a list of sessions with filter
 * and single-currency flags, or an error with an optional cause.
 */
package com.cynoria.charge.assist.ui.sessions

import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.models.SessionHistoryModel

sealed class State {
    object Loading : State()
    data class Empty(
        val paymentMethod: PaymentMethodModel?
    ) : State()
    data class Sessions(
        val paymentMethod: PaymentMethodModel?,
        val isFiltered: Boolean,
        val isSingleCurrency: Boolean,
        val sessions: List<SessionHistoryModel>
    ) : State()

    data class Error(val throwable: Throwable? = null) : State()
}
