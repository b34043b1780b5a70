/*
 * Holds one price component with its restrictions and an integer priority.
 */
package com.cynoria.charge.assist.models

data class TariffParsedElementModel(
    val priceComponent: PriceComponentModel?,
    val restrictions: TariffRestrictionModel?,
    val priority: Int
)
