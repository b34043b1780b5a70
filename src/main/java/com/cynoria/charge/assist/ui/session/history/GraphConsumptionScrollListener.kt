/*
 * Passes every ScrollStateUpdate it receives straight to the fragment's
 * graphConsumptionScrollUpdate, adding no logic of its own.
 */
package com.cynoria.charge.assist.ui.session.history

import com.cynoria.charge.assist.utils.ScrollStateUpdate

internal class GraphConsumptionScrollListener(
  private val fragment: CompletedSessionFragment
) : (ScrollStateUpdate) -> Unit {
  override fun invoke(update: ScrollStateUpdate) {
    fragment.graphConsumptionScrollUpdate(update)
  }
}
