/*
 * Builds a new debounced click listener on each call, which hands the clicked view to
 * GoBackClickHandler.
 */
package com.cynoria.charge.assist.ui.session.history

import com.cynoria.charge.assist.utils.extensions.DebounceClickListener

internal object GoBackClickListenerProvider : () -> DebounceClickListener {
  override fun invoke(): DebounceClickListener {
    return DebounceClickListener { view -> GoBackClickHandler(view) }
  }
}
