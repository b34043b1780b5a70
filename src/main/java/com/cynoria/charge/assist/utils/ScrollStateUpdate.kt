/*
 * Reports whether a chart's oldest and latest bars are visible.
 */
package com.cynoria.charge.assist.utils

import com.cynoria.charge.assist.ui.session.SessionUsage

data class ScrollStateUpdate(
    val isOldestBarVisible: Boolean,
    val isLatestBarVisible: Boolean,
    val type: SessionUsage
)
