/*
 * Formats doubles with the default locale's number format.
 */
package com.cynoria.charge.assist.utils.extensions

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency

fun Double.formatNumberWithCurrency(currency: Currency): String {
  return NumberFormat.getInstance().also {
    it.currency = currency
    // The currency's own digit count caps decimals, e.g. 2 turns 3.456 into 3.46; the symbol is
    // placed in front, followed by a space.
    it.maximumFractionDigits = currency.defaultFractionDigits
  }.format(this).let { amount -> "${currency.symbol} $amount" }
}

fun Double.formatNumberWithDecimalPlaces(places: Int): String {
  val decimal = NumberFormat.getNumberInstance() as DecimalFormat
  decimal.maximumFractionDigits = places
  return decimal.format(this)
}
