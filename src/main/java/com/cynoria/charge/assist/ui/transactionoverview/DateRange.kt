package com.cynoria.charge.assist.ui.transactionoverview

import java.util.Date

/**
 * The interval of the transaction overview, from start to end.
 */
data class DateRange(val start: Date, val end: Date)
