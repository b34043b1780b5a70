/*
 * Screen states: loading, loaded with a ChargeManagementModel, or failed with an optional cause.
 */
package com.cynoria.charge.assist.ui.session

import com.cynoria.charge.assist.models.ChargeManagementModel

sealed class State {
    object Loading : State()
    data class Success(val data: ChargeManagementModel) : State()
    data class Error(val throwable: Throwable? = null) : State()
}
