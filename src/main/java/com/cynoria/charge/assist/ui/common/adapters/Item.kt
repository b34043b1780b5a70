/*
 * Models the two kinds of list rows as a closed set: a summary header with totals, currency and a
 * filter flag, and a session row with its own fields. Because the class is sealed, code that
 * branches on a row's kind can cover every case.
 */
package com.cynoria.charge.assist.ui.common.adapters

import com.cynoria.charge.assist.models.enums.PaymentType
import com.cynoria.charge.assist.models.enums.SessionStatus
import java.util.Currency

sealed class Item {
    abstract val id: String

    /**
     * The id defaults to the fixed string "Header", so every header built without an explicit id
     * shares that same id.
     */
    data class Header(override val id: String = "Header", val isFiltered: Boolean, val currency: Currency, val totalPrice: Double, val totalEnergy: Double) : Item()
    data class Session(
        override val id: String,
        val locationId: String,
        val evseId: String,
        val startTime: String,
        val endTime: String?,
        val name: String,
        val status: SessionStatus,
        val retailCostInclVat: Double?,
        val currency: Currency?,
        val energyInKwh: Double,
        val type: PaymentType?,
        val hint: String?,
        val priorityChargingEnabled: Boolean
    ) : Item()
}
