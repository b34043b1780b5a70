package com.cynoria.charge.assist.utils

import android.text.SpannableStringBuilder
import android.text.SpannedString

/**
 * String.format for spanned text: replaces %s, %d and %1$s style placeholders with the arguments
 * (spanned arguments keep their spans) and keeps the spans of the format text.
 */
object SpanFormatter {
    private val placeholder = Regex("%(\\d+\\$)?([sd%])")

    fun format(format: SpannedString, vararg args: Any): SpannedString {
        val out = SpannableStringBuilder(format)
        var next = 0
        var offset = 0
        placeholder.findAll(format).forEach { match ->
            val replacement: CharSequence = when {
                match.groupValues[2] == "%" -> "%"
                match.groupValues[1].isNotEmpty() -> args[match.groupValues[1].dropLast(1).toInt() - 1].asText()
                else -> args[next++].asText()
            }
            val start = match.range.first + offset
            out.replace(start, start + match.value.length, replacement)
            offset += replacement.length - match.value.length
        }
        return SpannedString(out)
    }

    private fun Any.asText(): CharSequence = this as? CharSequence ?: toString()
}
