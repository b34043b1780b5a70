/*
 * Wraps a Throwable for a session stop that failed.
 */
package com.cynoria.charge.assist.ui.session.detail

sealed class StopSessionResponse {
    data class Error(val throwable: Throwable) : StopSessionResponse()
}
