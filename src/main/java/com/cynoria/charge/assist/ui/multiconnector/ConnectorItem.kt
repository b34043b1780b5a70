/*
 * One selectable charging connector, with optional title and icon resources and its power rating,
 * parcelable so it can travel in a Bundle.
 */
package com.cynoria.charge.assist.ui.multiconnector

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConnectorItem(
    val id: String,
    @StringRes val titleRes: Int?,
    @DrawableRes val iconRes: Int?,
    val power: String,
    val kw: Float
) : Parcelable
