/*
 * Supplies a new ConsumptionAdapter on every invocation, never a shared one.
 */
package com.cynoria.charge.assist.ui.session.history

import com.cynoria.charge.assist.ui.session.ConsumptionAdapter

internal object ConsumptionAdapterProvider : () -> ConsumptionAdapter {
  override fun invoke() = ConsumptionAdapter()
}
