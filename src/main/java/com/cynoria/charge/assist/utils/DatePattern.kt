/*
 * ISO reads a numeric zone offset; TIMEZONE expects a literal Z character.
 */
package com.cynoria.charge.assist.utils

enum class DatePattern(val pattern: String) {
  ISO("yyyy-MM-dd'T'HH:mm:ssZ"),
  TIMEZONE("yyyy-MM-dd'T'HH:mm:ss'Z'")
}
