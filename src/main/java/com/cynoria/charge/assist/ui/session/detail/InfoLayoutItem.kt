/*
 * Describes one info row by string resource, with a remark icon and dark tint by default;
 * isVisible is mutable and starts false.
 */
package com.cynoria.charge.assist.ui.session.detail

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cynoria.charge.assist.R

data class InfoLayoutItem(
    @StringRes val text: Int,

    @DrawableRes val icon: Int = R.drawable.ic_icon_remark,

    @ColorRes val iconColor: Int = R.color.dark,

    var isVisible: Boolean = false,
)
