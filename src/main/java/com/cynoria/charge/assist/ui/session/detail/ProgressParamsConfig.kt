/*
 * Configures progress-button spinner parameters like DrawableParamsConfig, adding a light progress
 * colour.
 */
package com.cynoria.charge.assist.ui.session.detail

import com.github.razir.progressbutton.ProgressParams
import com.cynoria.charge.assist.R

class ProgressParamsConfig(
    private val text: String,
    private val marginStart: Int
) : (ProgressParams) -> Unit {
    override fun invoke(it: ProgressParams) {
        it.buttonText = text
        it.gravity = 0
        it.textMarginPx = marginStart
        // progressColorRes takes a colour resource id, not a resolved colour value.
        it.progressColorRes = R.color.light
    }
}
