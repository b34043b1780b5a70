/*
 * Gson-mapped price component holding a price, a nullable CostType and an integer step size.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName
import com.cynoria.charge.assist.models.enums.CostType

data class PriceComponentModel(
    @SerializedName("price")
    val price: Double,
    @SerializedName("type")
    val type: CostType?,
    @SerializedName("stepSize")
    val stepSize: Int
)
