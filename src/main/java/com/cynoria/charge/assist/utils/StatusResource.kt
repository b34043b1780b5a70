/*
 * Either a Status wrapping a ChargeStatusResponse, or an Error that carries no data.
 */
package com.cynoria.charge.assist.utils

sealed class StatusResource {
    data class Status(val response: ChargeStatusResponse) : StatusResource()
    object Error : StatusResource()
}
