/*
 * Minimum and maximum parking times are kept as nullable strings and are not parsed.
 */
package com.cynoria.charge.assist.models

data class TariffRestrictionModel(
    val minParkingTime: String?,
    val maxParkingTime: String?
)
