/*
 * Pairs a session chart kind with the SessionGraphManager used for that chart.
 */
package com.cynoria.charge.assist.ui.session

import com.cynoria.charge.assist.utils.SessionGraphManager

data class GraphType(val type: SessionUsage, val graphManager: SessionGraphManager)
