/*
 * Pairs a marker type with optional connector counts, which are null when not given.
 */
package com.cynoria.charge.assist.ui.homescreen

import com.cynoria.charge.assist.utils.MarkerType

data class ConnectorMarker(
    val type: MarkerType,
    val totalConnectors: Int? = null,
    val availableConnectors: Int? = null,
)
