/*
 * Saved-state key under which the options sheet returns its chosen result.
 */
package com.cynoria.charge.assist.ui.sessions

const val SESSIONS_OPTIONS_RESULT = "filterResult"
