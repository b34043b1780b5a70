/*
 * Lists the consumption kinds that a session detail can show; isUsageType selects Energy, Speed
 * and Battery.
 */
package com.cynoria.charge.assist.ui.session.history

import com.cynoria.charge.assist.ui.session.detail.SessionDetailType

enum class ConsumptionType {
  Time,  // CONSUMING TIME
  Energy,  // ENERGY CONSUMED
  Speed,
  Cost,  // CONSUMED COST
  Battery;

  fun isUsageType() = this == Energy || this == Speed || this == Battery

  companion object {
    /**
     * Matches by constant name and throws IllegalStateException when no constant has the same
     * name.
     */
    fun mapSessionDetailType(type: SessionDetailType) =
      checkNotNull(values().find { it.name == type.name })
  }
}
