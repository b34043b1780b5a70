/*
 * Calendar helpers that read the year, month and day, step a field back by one, move to the first
 * of the month and compare two calendars by date alone.
 */
package com.cynoria.charge.assist.utils.extensions

import java.util.Calendar
import java.util.Date

/**
 * Relies on the calendar's leniency: DAY_OF_MONTH 1 set to 0 rolls over to the last day of the
 * previous month.
 */
fun Calendar.pop(field: Int) {
    set(field, get(field) - 1)
}

fun Calendar.setFirstDayOfMonth() {
    set(Calendar.DAY_OF_MONTH, 1)
}

fun Calendar.isFirstDayOfMonth(): Boolean {
    return get(Calendar.DAY_OF_MONTH) == 1
}

fun Calendar.getYear(): Int {
    return get(Calendar.YEAR)
}

fun Calendar.getMonth(): Int {
    // MONTH is zero-based, so January gives 0.
    return get(Calendar.MONTH)
}

fun Calendar.getDayOfMonth(): Int {
    return get(Calendar.DAY_OF_MONTH)
}

fun Calendar.setDate(date: Date): Calendar {
    time = date
    return this
}

/**
 * The time of day is ignored, and each calendar reads its fields in its own time zone.
 */
fun Calendar.compareOnYYYYMMDD(otherCalendar: Calendar): Boolean {
    return getYear() == otherCalendar.getYear() &&
            getMonth() == otherCalendar.getMonth() &&
            getDayOfMonth() == otherCalendar.getDayOfMonth()
}
