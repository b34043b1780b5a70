/*
 * Holds whether an indicator is shown and which position it highlights.
 */
package com.cynoria.charge.assist.ui.session.detail

data class SessionDetailIndicator(val show: Boolean = false, val highlightedPosition: Int = 0)
