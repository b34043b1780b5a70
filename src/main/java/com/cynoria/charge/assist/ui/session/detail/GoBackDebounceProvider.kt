package com.cynoria.charge.assist.ui.session.detail

import com.cynoria.charge.assist.utils.extensions.DebounceClickListener

/**
 * Supplies a new debounced click listener that performs back navigation through GoBackTapHandler.
 */
object GoBackDebounceProvider : () -> DebounceClickListener {
    override fun invoke(): DebounceClickListener {
        return DebounceClickListener { view -> GoBackTapHandler(view) }
    }
}
