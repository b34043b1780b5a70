/*
 * Callback that receives a tapped link's title string resource and URL.
 */
package com.cynoria.charge.assist.utils.extensions

import androidx.annotation.StringRes

fun interface SpanLinkTapListener {
    fun onSpanTapped(@StringRes titleRes: Int, url: String)
}
