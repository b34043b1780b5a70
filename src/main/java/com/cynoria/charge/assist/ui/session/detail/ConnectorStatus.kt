/*
 * Describes how a connector status is shown, with a click action that does nothing by default.
 */
package com.cynoria.charge.assist.ui.session.detail

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class ConnectorStatus(
    @DrawableRes val icon: Int,

    @ColorRes val iconColor: Int,

    val text: String,

    val showCaret: Boolean = false,

    val onClick: () -> Unit = {},
)
