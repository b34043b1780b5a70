package com.cynoria.charge.assist.models

import com.cynoria.charge.assist.models.enums.CostType
import com.cynoria.charge.assist.models.enums.PaymentType
import com.cynoria.charge.assist.ui.payment.PaymentInfo

data class ChargeManagementModel(
        val location: LocationModel,
        val sessionStatus: StatusResponse?,
        val paymentMethod: PaymentMethodModel?,
        val tariffs: List<WalletTariffItem>?,
        val defaultTariff: WalletTariffItem?,
        val sessionTariff: WalletTariffItem?,
        val allowExternalChargeCards: Boolean,
        val allowDirectCards: Boolean
) {
    /**
     * True only when both direct and external charge cards are allowed.
     */
    fun getAllowsDirectAndInternalCards() = if (allowDirectCards && allowExternalChargeCards) true else false

    fun getEvse() : EvseModel {
        // Throws NoSuchElementException when the location has no EVSEs; only the first one is
        // used.
        return location.evses.first()
    }

    fun getDefaultCurrency() : String? {
        return defaultTariff?.tariff?.currency
    }

    fun getSessionCurrency() : String? {
        return sessionTariff?.tariff?.currency
    }

    fun getDefaultFlatPrice(): Double? {
        // Only the first tariff element is considered, and within it the first FLAT component; any
        // missing level yields null rather than zero.
        return defaultTariff?.tariff?.elements?.firstOrNull()?.priceComponents?.firstOrNull { it.type == CostType.FLAT }?.price
    }

    fun getSessionFlatPrice(): Double? {
        return sessionTariff?.tariff?.elements?.firstOrNull()?.priceComponents?.firstOrNull { it.type == CostType.FLAT }?.price
    }

    fun getDefaultEnergyPrice(): Double? {
        return defaultTariff?.tariff?.elements?.firstOrNull()?.priceComponents?.firstOrNull { it.type == CostType.ENERGY }?.price
    }

    fun getSessionEnergyPrice(): Double? {
        return sessionTariff?.tariff?.elements?.firstOrNull()?.priceComponents?.firstOrNull { it.type == CostType.ENERGY }?.price
    }

    fun getDefaultTimePrice(): Double? {
        return defaultTariff?.tariff?.elements?.firstOrNull()?.priceComponents?.firstOrNull { it.type == CostType.TIME }?.price
    }

    fun getSessionTimePrice(): Double? {
        return sessionTariff?.tariff?.elements?.firstOrNull()?.priceComponents?.firstOrNull { it.type == CostType.TIME }?.price
    }

    fun getDefaultPaymentType(): PaymentType? {
        return defaultTariff?.paymentMethod?.type
    }

    fun getDefaultPaymentInfo(): PaymentInfo? {
        // Null when there is no default tariff or its tariff is missing; PaymentType.MOBILE_PAY is
        // passed regardless of the default payment method's type.
        return defaultTariff?.tariff?.getPaymentInfo(defaultTariff.paymentMethod?.id, PaymentType.MOBILE_PAY)
    }
}
