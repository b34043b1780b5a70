/*
 * Models the current charge session as either None or a Session that carries its ids and an
 * optional last status response.
 */
package com.cynoria.charge.assist.utils

import com.cynoria.charge.assist.models.StatusResponse

sealed class SessionResource {
    object None : SessionResource()
    data class Session(
        val chargeSessionId: String,
        val chargeLocationId: String,
        val chargeEvseId: String,
        var response: StatusResponse? = null
    ) : SessionResource() {
        /**
         * A null evseId always gives false, because chargeEvseId is non-null.
         */
        fun isSameEvse(evseId: String?) = chargeEvseId == evseId
    }
}
