/*
 * Describes a tariff read by Gson. Currency and the VAT flag are non-null, every other field may
 * be null, and elements holds the price components.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName
import com.cynoria.charge.assist.models.enums.TariffType

/**
 * getPaymentInfo reads only the first element and takes the first energy, flat and time components
 * in it.
 */
data class TariffModel(
    @SerializedName("tariffType")
    val tariffType: TariffType?,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("isVatIncluded")
    val isVatIncluded: Boolean,
    @SerializedName("countryCode")
    val countryCode: String?,
    @SerializedName("descriptionUrl")
    val descriptionUrl: String?,
    @SerializedName("descriptions")
    val descriptions: List<DisplayTextModel>?,
    @SerializedName("elements")
    val elements: List<TariffElementModel>?,
    @SerializedName("vatPercentage")
    val vatPercentage: Int?
)
