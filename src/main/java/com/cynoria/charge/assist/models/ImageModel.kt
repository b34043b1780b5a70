/*
 * Parcelable image record whose URL, thumbnail, labels and dimensions may each be null.
 */
package com.cynoria.charge.assist.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageModel(
    val url: String?,
    val thumbnail: String?,
    val category: String?,
    val type: String?,
    val width: Int?,
    val height: Int?
) : Parcelable
