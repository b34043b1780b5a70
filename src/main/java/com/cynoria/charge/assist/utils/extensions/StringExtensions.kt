/*
 * Turns string resources that carry Annotation spans into styled text. withAnnotations reads each
 * annotation's key and value, resolves the value to a font, color or string resource by name, and
 * sets a matching span over the same character range on a copy of the text. Link annotations
 * become LinkClickSpan objects that pass taps to a SpanLinkTapListener, with pdfUrl put in front
 * of the terms link. The file also wraps placeholder substitution and a first-letter capitalizer.
 */
package com.cynoria.charge.assist.utils.extensions

import android.content.Context
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.CaTypefaceSpan
import com.cynoria.charge.assist.utils.CrashlyticsManager
import com.cynoria.charge.assist.utils.LinkClickSpan
import com.cynoria.charge.assist.utils.SpanFormatter

import java.util.Locale

/**
 * These are the annotation keys matched by withAnnotations, and any other key is ignored.
 * PARAM_FONT and PARAM_COLOR also serve as the resource type passed to getIdentifier.
 */
private const val PARAM_FONT = "font"
private const val PARAM_COLOR = "color"
private const val PARAM_UNDERLINED = "underlined"
private const val PARAM_OPEN = "open"
private const val PARAM_GRAPH = "graph"

/**
 * Helper method for replace placeholders in SpannedString objects
 */
fun SpannedString.resolvePlaceholder(vararg args: Any): SpannedString {
    return SpanFormatter.format(this, *args)
}

/**
 * Helper method for process custom annotations in SpannedString objects
 */
fun SpannedString.withAnnotations(
    context: Context,
    pdfUrl: String? = null,
    onSpanTapListener: SpanLinkTapListener? = null
): SpannableString {
    // Annotations are read from the receiver, and getSpanStart/getSpanEnd below are also called on
    // the receiver. New spans go onto the SpannableString copy, which has the same characters, so
    // the offsets line up.
    val annotations = getSpans(0, length, Annotation::class.java)
    return SpannableString(this).also { spannableString ->
        annotations.forEach { annotation ->
            when (annotation.key) {
                PARAM_FONT -> {
                    // A failure while loading a resolved font, such as the non-null assertion on a
                    // null result, is caught and logged, so the remaining annotations are still
                    // processed.
                    try {
                        // getIdentifier returns 0 when no resource of that name and type exists.
                        // For the value "bold" it looks up font/bold in this package, and a 0
                        // result skips the annotation.
                        val idResId =
                            context.resources.getIdentifier(
                                annotation.value,
                                PARAM_FONT,
                                context.packageName
                            )
                        if (idResId != 0) {
                            ResourcesCompat.getFont(context, idResId)!!.let {
                                spannableString.setSpan(
                                    CaTypefaceSpan(it),
                                    getSpanStart(annotation),
                                    getSpanEnd(annotation),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    } catch (e: Exception) {
                        CrashlyticsManager.getInstance().logException(e)
                    }
                }

                PARAM_COLOR -> {
                    val colorIdResId =
                        context.resources.getIdentifier(
                            annotation.value, PARAM_COLOR, context.packageName
                        )
                    if (colorIdResId != 0) {
                        ContextCompat.getColor(context, colorIdResId).apply {
                            spannableString.setSpan(
                                ForegroundColorSpan(this),
                                getSpanStart(annotation),
                                getSpanEnd(annotation),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }

                PARAM_UNDERLINED -> {
                    // Underline needs no value, so the annotation's value is ignored.
                    spannableString.setSpan(
                        UnderlineSpan(),
                        getSpanStart(annotation),
                        getSpanEnd(annotation),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                PARAM_OPEN -> {
                    // error throws IllegalStateException, so an open annotation without a listener
                    // aborts the whole conversion instead of skipping just that link.
                    if (onSpanTapListener == null) {
                        error("When using Annotation open 'onSpanTapListener' is required")
                    }
                    // The graph value bypasses the name lookup below, and its span uses the
                    // app_name resource for the title and its string for the url.
                    if (PARAM_GRAPH == annotation.value) {
                        context.getString(R.string.app_name).apply {
                            val spanClick = LinkClickSpan(
                                titleRes = R.string.app_name,
                                url = this,
                                onSpanTapped = onSpanTapListener
                            )
                            spannableString.setSpan(
                                spanClick,
                                getSpanStart(annotation),
                                getSpanEnd(annotation),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    } else {
                        // Otherwise the value names a string resource holding the link, and
                        // unknown names (id 0) produce no link.
                        val linkIdResId =
                            context.resources.getIdentifier(
                                annotation.value, "string", context.packageName
                            )
                        if (linkIdResId != 0) {
                            // The title is a sibling resource named after the value plus _title,
                            // so the value privacy looks up string privacy_title. If that resource
                            // is absent, app_name is used as the title.
                            val titleResId =
                                context.resources.getIdentifier(
                                    "${annotation.value}_title",
                                    "string",
                                    context.packageName
                                )

                            // Only the terms link is appended to pdfUrl, and requireNotNull throws
                            // IllegalArgumentException when pdfUrl was not supplied.
                            val encounteredUrl = if (annotation.value == "terms") {
                                requireNotNull(pdfUrl) { "A valid Pdf viewer URL is required with using the 'OPEN_KEY' string resources annotation" }
                                pdfUrl + context.getString(linkIdResId)
                            } else {
                                context.getString(linkIdResId)
                            }
                            val spanClick = LinkClickSpan(
                                titleRes = if (titleResId == 0) R.string.app_name else titleResId,
                                url = encounteredUrl,
                                onSpanTapped = onSpanTapListener
                            )
                            spannableString.setSpan(
                                spanClick,
                                getSpanStart(annotation),
                                getSpanEnd(annotation),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Helper method for capitalizing the first letter of a string
 */
fun String.capitalize(): String {
    // Only the first character can change, and only when it is lowercase. "hello" becomes "Hello",
    // "Hello" and "1abc" keep their text, and an empty string comes back unchanged.
    return if (isNotEmpty()) {
        this[0].let {
            if (it.isLowerCase()) {
                // titlecase uses the default locale and returns a String, which can hold more than
                // one character for some letters.
                it.titlecase(Locale.getDefault())
            } else {
                it.toString()
            }
        }.toString() + substring(1)
    } else {
        this
    }
}
