/*
 * Gson maps a wallet entry that pairs an optional tariff and payment method with a default-tariff
 * flag and a non-null-typed validity.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName
import com.cynoria.charge.assist.models.enums.TariffValidity

data class WalletTariffItem(
    @SerializedName("tariff")
    val tariff: TariffModel?,

    @SerializedName("isDefaultTariff")
    val isDefaultTariff:Boolean,

    @SerializedName("validity")
    val validity:TariffValidity,

    @SerializedName("paymentMethod")
    val paymentMethod:PaymentMethodModel?
)
