/*
 * Configures progress-button drawable parameters with a label, gravity 0 and a start text margin.
 */
package com.cynoria.charge.assist.ui.session.detail

import com.github.razir.progressbutton.DrawableParams

class DrawableParamsConfig(
    private val text: String,
    private val marginStart: Int
) : (DrawableParams) -> Unit {
    override fun invoke(it: DrawableParams) {
        it.buttonText = text
        it.gravity = 0
        // textMarginPx is in pixels, so marginStart must already be a pixel value.
        it.textMarginPx = marginStart
    }
}
