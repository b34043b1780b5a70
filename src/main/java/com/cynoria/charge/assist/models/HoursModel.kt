package com.cynoria.charge.assist.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize requires RegularHoursModel and ExceptionalPeriodModel to be Parcelable too.
 */
@Parcelize
data class HoursModel(
    val regularHours: RegularHoursModel?,
    val twentyfourseven: Boolean, // Is open 24/7?
    val exceptionalOpenings: ExceptionalPeriodModel?, // Exceptional opening dates
    val exceptionalClosings: ExceptionalPeriodModel? // Exceptional closing dates
) : Parcelable
