/*
 * Names the tariff types, each carrying its matching string form.
 */
package com.cynoria.charge.assist.models.enums

enum class TariffType(val type: String) {
    WHOLESALE("WHOLESALE"),
    RETAIL("RETAIL")
}
