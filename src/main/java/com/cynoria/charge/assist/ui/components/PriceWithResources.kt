/*
 * Pairs a nullable price with string and drawable resource ids for display.
 */
package com.cynoria.charge.assist.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PriceWithResources(
    @StringRes val stringRes: Int,
    @DrawableRes val drawableRes: Int,
    val price: Double?
)
