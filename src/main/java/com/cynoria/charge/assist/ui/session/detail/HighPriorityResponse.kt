/*
 * Holds either a HighPriorityResponseModel or the Throwable in its place, so callers handle both
 * in one sealed type.
 */
package com.cynoria.charge.assist.ui.session.detail

import com.cynoria.charge.assist.models.HighPriorityResponseModel

sealed class HighPriorityResponse {
    data class Success(val data: HighPriorityResponseModel) : HighPriorityResponse()
    data class Error(val throwable: Throwable) : HighPriorityResponse()
}
