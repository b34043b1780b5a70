/*
 * Tariff validity outcomes, each carrying a string equal to its name.
 */
package com.cynoria.charge.assist.models.enums

enum class TariffValidity(val validity: String) {
    VALID("VALID"),
    NOT_COMPATIBLE("NOT_COMPATIBLE"),
    UNKNOWN("UNKNOWN"),
    NO_TARIFF_FOUND("NO_TARIFF_FOUND")
}
