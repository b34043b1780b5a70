/*
 * Three chart usage modes, each with a cycling order. A ConsumptionType maps to a mode by matching
 * enum name.
 */
package com.cynoria.charge.assist.ui.session

import androidx.annotation.StringRes
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.session.history.ConsumptionType

enum class SessionUsage(
    val order: Int,
    @StringRes val stringId: Int,
) {
    Energy(
        0,
        R.string.energy
    ),
    Speed(
        1,
        R.string.speed
    ),
    Battery(
        2,
        R.string.battery
    );

    companion object {
        fun default() = SessionUsage.Energy
        /**
         * Wraps by modulo, so getNext(3) gives Energy. A negative order such as -1 stays -1,
         * matches nothing and falls back to Energy.
         */
        fun getNext(nextOrder: Int) =
            values().firstOrNull { it.order == nextOrder % values().size } ?: default()

        /**
         * Throws IllegalStateException when no constant shares the type's name.
         */
        fun mapConsumptionType(type: ConsumptionType): SessionUsage = checkNotNull(values().firstOrNull {
            it.name == type.name
        })

        fun count() = SessionUsage.values().size
    }
}
