/*
 * Holds one session detail row, whose indicator defaults to SessionDetailIndicator(false) when
 * none is given.
 */
package com.cynoria.charge.assist.ui.session.detail

import androidx.annotation.DrawableRes

data class SessionDetail(
    @DrawableRes val icon: Int,

    val title: String,

    val subtitle: String,

    val type: SessionDetailType,

    val indicator: SessionDetailIndicator = SessionDetailIndicator(false),
)
