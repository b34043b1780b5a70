package com.cynoria.charge.assist.models

import com.cynoria.charge.assist.utils.DateUtils
import java.util.Calendar

/**
 * Returns 0 when no start calendar is available.
 */
fun StatusResponse.durationInMilliseconds(): Long {
    val calendarOfStart = calendarFromStartTime()
    val calendarOfEnd = calendarFromEndTime()
    return when {
        calendarOfStart != null && calendarOfEnd != null -> {
            (calendarOfEnd.timeInMillis - calendarOfStart.timeInMillis)
        }
        // Without an end time, measures from start until now, clamped to 0 if the start lies in
        // the future.
        calendarOfStart != null -> {
            val timeDiff = Calendar.getInstance().timeInMillis - calendarOfStart.timeInMillis
            timeDiff.takeIf { it > 0 } ?: 0
        }
        else -> 0L
    }
}

fun StatusResponse.calendarFromStartTime(): Calendar? {
    return DateUtils.convertUTCToLocal(startTime, "yyyy-MM-dd'T'HH:mm:ssZ")
}

fun StatusResponse.calendarFromEndTime(): Calendar? {
    return DateUtils.convertUTCToLocal(endTime, "yyyy-MM-dd'T'HH:mm:ssZ")
}

/**
 * This value uses seven fractional-second digits, unlike start and end times.
 */
fun StatusResponse.calendarFromNextStatusCall(): Calendar? {
    return DateUtils.convertUTCToLocal(nextStatusCall, "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ")
}
