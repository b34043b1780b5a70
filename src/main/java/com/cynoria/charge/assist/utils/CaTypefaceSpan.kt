/*
 * Draws and measures text in the given typeface, faking bold or italic when the surrounding style
 * asks for one the typeface lacks.
 */
package com.cynoria.charge.assist.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CaTypefaceSpan(private val typeFace: Typeface) : TypefaceSpan("") {
    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint)
    }

    private fun applyCustomTypeFace(paint: Paint) {
        val old = paint.typeface
        val oldStyle = old?.style ?: Typeface.NORMAL
        // Keeps requested styles the typeface lacks: old BOLD_ITALIC (3) with a BOLD (1) typeface
        // gives 3 and not 1 = 2, so only the skew is faked.
        val fakeStyle = oldStyle and typeFace.style.inv()
        if (fakeStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }

        if (fakeStyle and Typeface.ITALIC != 0) {
            // A negative skew slants the glyphs to the right.
            paint.textSkewX = -.25f
        }

        paint.typeface = typeFace
    }
}
