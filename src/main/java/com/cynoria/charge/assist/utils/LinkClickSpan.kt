/*
 * A clickable text span that passes its title resource and URL to the listener on tap and draws
 * without underline.
 */
package com.cynoria.charge.assist.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.cynoria.charge.assist.utils.extensions.SpanLinkTapListener

class LinkClickSpan (
    private val titleRes: Int,
    private val url: String,
    private val onSpanTapped: SpanLinkTapListener
) : ClickableSpan() {
    override fun onClick(widget: View) {
        onSpanTapped.onSpanTapped(titleRes, url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Runs after super so that its underline setting is overridden.
        ds.isUnderlineText = false
    }
}
