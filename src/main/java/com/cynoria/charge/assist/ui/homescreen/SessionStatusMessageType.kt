/*
 * Tags a session id as Completed or Running; because the class is sealed, a when over both cases
 * is exhaustive.
 */
package com.cynoria.charge.assist.ui.homescreen

sealed class SessionStatusMessageType {
    data class Completed(
        val sessionId: String,
    ) : SessionStatusMessageType()

    data class Running(
        val sessionId: String,
    ) : SessionStatusMessageType()
}
