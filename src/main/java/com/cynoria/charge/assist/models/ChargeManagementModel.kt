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

    val evse: EvseModel get() {
        // Throws NoSuchElementException when the location has no EVSEs; only the first one is
        // used.
        return location.evses.first()
    }

    val defaultCurrency: String? get() {
        return defaultTariff?.tariff?.currency
    }

    val sessionCurrency: String? get() {
        return sessionTariff?.tariff?.currency
    }

    val defaultFlatPrice: Double? get() {
        // Only the first tariff element is considered, and within it the first FLAT component; any
        // missing level yields null rather than zero.
        return defaultTariff?.tariff?.elements?.firstOrNull()?.priceComponents?.firstOrNull { it.type == CostType.FLAT }?.price
    }

    val sessionFlatPrice: Double? get() {
        return sessionTariff?.tariff?.elements?.firstOrNull()?.priceComponents?.firstOrNull { it.type == CostType.FLAT }?.price
    }

    val defaultEnergyPrice: Double? get() {
        return defaultTariff?.tariff?.elements?.firstOrNull()?.priceComponents?.firstOrNull { it.type == CostType.ENERGY }?.price
    }

    val sessionEnergyPrice: Double? get() {
        return sessionTariff?.tariff?.elements?.firstOrNull()?.priceComponents?.firstOrNull { it.type == CostType.ENERGY }?.price
    }

    val defaultTimePrice: Double? get() {
        return defaultTariff?.tariff?.elements?.firstOrNull()?.priceComponents?.firstOrNull { it.type == CostType.TIME }?.price
    }

    val sessionTimePrice: Double? get() {
        return sessionTariff?.tariff?.elements?.firstOrNull()?.priceComponents?.firstOrNull { it.type == CostType.TIME }?.price
    }

    val defaultPaymentType: PaymentType? get() {
        return defaultTariff?.paymentMethod?.type
    }

    val defaultPaymentInfo: PaymentInfo? get() {
        // Null when there is no default tariff or its tariff is missing; PaymentType.MOBILE_PAY is
        // passed regardless of the default payment method's type.
        return defaultTariff?.tariff?.getPaymentInfo(defaultTariff.paymentMethod?.id, PaymentType.MOBILE_PAY)
    }
}
