/*
 * Models the supported-payments screen's load state: loading, a loaded LocationModel, or an error
 * with an optional cause.
 */
package com.cynoria.charge.assist.ui.supportedpayments

import com.cynoria.charge.assist.models.LocationModel

sealed class State {
    object Loading : State()
    data class Success(val model: LocationModel) : State()
    data class Error(val throwable: Throwable? = null) : State()
}
