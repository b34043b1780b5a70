package com.cynoria.charge.assist.utils

import android.content.Context
import com.cynoria.charge.assist.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

//  HH:mm:ss
const val TIME_PATTERN_HH_MM_SS = "HH:mm:ss"

//  yyyy-MM-dd'T'HH:mm:ssZ
const val DATE_PATTERN_ISO = "yyyy-MM-dd'T'HH:mm:ssZ"

//  yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ
const val DATE_PATTERN_ISO_7_FRACTION_DIGITS = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ"

// MM/yyyy
const val DATE_PATTERN_MONTH_YEAR = "MM/yyyy"

const val DEFAULT_FILTER_YEAR = 2018
/**
 * Calendar months are zero-based, so 0 is January.
 */
const val DEFAULT_FILTER_MONTH = 0
const val DEFAULT_FILTER_DAY = 1

private const val EV_START_DATE_YEAR = 2021
private const val EV_START_DATE_MONTH = 6
private const val EV_START_DATE_DAY = 30

object DateUtils {
  /**
   * Used only as a template and cloned on each conversion, so callers never share one instance.
   */
  val calendar: Calendar = Calendar.getInstance()

  /**
   * Converts input dateToConvert, formatted with dateFormat, to a Calendar
   * @return Calendar object of converted Date else Null
   */
  fun convertUTCToLocal(
    dateToConvert: String?,
    dateFormat: String = DATE_PATTERN_ISO
  ): Calendar? {
    // A null input returns null without logging anything.
    if (dateToConvert == null) return null

    return try {
      // A new formatter per call, since SimpleDateFormat is not thread-safe; a parse failure is
      // logged and null returned.
      SimpleDateFormat(dateFormat, Locale.getDefault())
        .parse(dateToConvert)?.let {
          val cal = calendar.clone() as Calendar
          cal.time = it
          return cal
        }
    } catch (exception: ParseException) {
      CrashlyticsManager.getInstance().logException(exception)
      null
    }
  }

  /**
   * Converts input timestamp to a String with format HH:mm
   * @param context to get the time format string
   * @return formatted String else Null
   */
  fun toHHMM(context: Context, timestamp: String): String? {
    return convertUTCToLocal(timestamp, DATE_PATTERN_ISO)?.let {
      toHHMM(context, it)
    }
  }

  /**
   * Converts input Calendar to a String with format HH:mm
   * @param calendar to be converted to String
   * @return formatted String
   */
  fun toHHMM(context: Context, calendar: Calendar): String {
    return context.getString(R.string.hhmm_time, calendar)
  }

  /**
   * Pads the given minutes or hours with a leading zero to two digits
   */
  fun formatMinutesOrHours(minutesOrHours: Int): String {
    // For example, 7 becomes "07", while 123 stays "123" because padStart never truncates.
    return minutesOrHours.toString().padStart(2, '0')
  }

  fun toMMYYY(date: Date?): String? {
    if (date == null) return null
    return SimpleDateFormat(
      DATE_PATTERN_MONTH_YEAR,
      Locale.getDefault()
    ).format(date).toString()
  }

  /**
   * Returns the earliest date for the EV transaction overview.
   * Calendar months are zero-based, so this is 2021-07-30
   * @return Date of 2021-07-30 at 00:00:00 Hours
   */
  fun evMinimumTransactionOverviewDate(): Date {
    // set(year, month, day) keeps the current time of day, so the time fields are zeroed below.
    val c = Calendar.getInstance()
    c.set(
      EV_START_DATE_YEAR,
      EV_START_DATE_MONTH,
      EV_START_DATE_DAY
    )
    c.set(Calendar.HOUR_OF_DAY, 0)
    c.set(Calendar.MINUTE, 0)
    c.set(Calendar.SECOND, 0)
    c.set(Calendar.MILLISECOND, 0)
    return c.time
  }

  internal fun getSimpleDateFormat(datePattern: DatePattern) =
    SimpleDateFormat(datePattern.pattern, Locale.getDefault())
}

/**
 * Sets Date time of this object to 00:00:00:000 hours
 * @return this object at start of the day 00:00:00:000
 */
fun Date.toStartOfDay(): Date {
  // Midnight is taken in the device's default time zone.
  return Calendar.getInstance().run {
    time = this@toStartOfDay
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    time
  }
}

fun Date.toFormattedString(dateFormat: String = DATE_PATTERN_ISO): String {
  return SimpleDateFormat(dateFormat, Locale.getDefault())
    .format(this)
}
