/*
 * Pairs a session identifier with an email address as one immutable value.
 */
package com.cynoria.charge.assist.ui.plugandcharge

data class PnCRegistrationRequest(
    val sessionID: String,
    val emailId: String
)
