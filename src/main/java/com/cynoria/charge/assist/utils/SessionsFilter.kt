/*
 * Holds the criteria for filtering session lists, made Parcelable through @Parcelize so it can be
 * passed in Bundles.
 */
package com.cynoria.charge.assist.utils

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
data class SessionsFilter(
    val dateRangeStart: Date? = null,
    val dateRangeEnd: Date? = null,
    val sort: Sort = Sort.Descending,
    val paymentMethodIds: Set<String>? = null,
    val sessionId: String? = null
) : Parcelable
