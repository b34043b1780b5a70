/*
 * Pairs a nullable list of price components with nullable restrictions, each read by Gson from the
 * JSON key of the same name.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class TariffElementModel(
    @SerializedName("priceComponents")
    val priceComponents: List<PriceComponentModel>?,
    @SerializedName("restrictions")
    val restrictions: TariffRestrictionModel?
)
