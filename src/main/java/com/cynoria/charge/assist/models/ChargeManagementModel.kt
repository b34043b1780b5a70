/*
 * Bundles a charging location, session status, payment method and wallet tariffs, and derives
 * prices, currencies and payment options from them. Prices come from the default or session
 * tariff. Extension functions keep only tariffs whose payment method is compatible and map them to
 * SessionPaymentOption or PaymentInfo lists.
 */
package com.cynoria.charge.assist.models

import com.cynoria.charge.assist.models.enums.CostType
import com.cynoria.charge.assist.models.enums.PaymentType
import com.cynoria.charge.assist.ui.common.adapters.SessionPaymentOption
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
    fun getAllowsDirectAndExternalCards() = if (allowDirectCards && allowExternalChargeCards) true else false

    /**
     * first() throws NoSuchElementException when evses is empty, and isChargingAllowed depends on
     * this getter.
     */
    val evse: EvseModel get() {
        return location.evses.first()
    }

    val defaultCurrency: String? get() {
        return defaultTariff?.tariff?.currency
    }

    val sessionCurrency: String? get() {
        return sessionTariff?.tariff?.currency
    }

    /**
     * The price getters read only the first tariff element and return the first component of the
     * matching CostType, or null if any link is missing. For example, components [ENERGY 0.30,
     * FLAT 1.00] give a flat price of 1.00 and an energy price of 0.30.
     */
    val defaultFlatPrice: Double? get() {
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

    /**
     * Uses the default tariff's payment method id but passes PaymentType.MOBILE_PAY, not the
     * method's own type.
     */
    val defaultPaymentInfo: PaymentInfo? get() {
        return defaultTariff?.tariff?.getPaymentInfo(defaultTariff.paymentMethod?.id, PaymentType.MOBILE_PAY)
    }
}

/**
 * Tariffs without a method, and methods whose isCompatible is false or null, are dropped. A null
 * tariff list gives an empty list.
 */
fun ChargeManagementModel.getSupportedPaymentMethods(): List<PaymentMethodModel> {
    return tariffs?.map { it.paymentMethod }
        ?.mapNotNull { it }
        ?.filter { it.isCompatible == true }
        ?: emptyList()
}

fun ChargeManagementModel.getSupportedPaymentMethodsAsPaymentOptions(selectedPaymentMethodId: String?): List<SessionPaymentOption> {
    val paymentMethods = tariffs
        ?.filter { it.paymentMethod?.isCompatible == true }
        ?: emptyList()

    return paymentMethods.map {
        // The filter above kept only tariffs whose paymentMethod?.isCompatible is true, which
        // implies a non-null method, so !! cannot throw here.
        val paymentMethod = it.paymentMethod!!
        SessionPaymentOption(
            paymentMethod.id,
            paymentMethod.cardHint,
            paymentMethod.type,
            it.tariff?.getPaymentInfo(
                paymentMethod.id,
                paymentMethod.type
            ),
            paymentMethod.id == selectedPaymentMethodId
        )
    }
}

/**
 * Returns the first compatible method in tariff order, or null.
 */
fun ChargeManagementModel.getSelectedPaymentMethod(): PaymentMethodModel? {
    return tariffs
        ?.map { it.paymentMethod }
        ?.mapNotNull { it }
        ?.firstOrNull { it.isCompatible == true }
}

fun ChargeManagementModel.haveSupportedPaymentMethod(): Boolean {
    return tariffs
        ?.map { it.paymentMethod }
        ?.mapNotNull { it }
        ?.any { it.isCompatible == true }
        ?: false
}

fun ChargeManagementModel.isChargingAllowed(): Boolean {
    return !evse.chargingNotAllowed
}

/**
 * Returns true only when there is exactly one compatible method, it is a CHARGE_CARD, and the
 * location's dp is set.
 */
fun ChargeManagementModel.shouldShowProxyOption(): Boolean {
    val compatiblePaymentMethods = getSupportedPaymentMethods()

    return compatiblePaymentMethods.size == 1
            && compatiblePaymentMethods.first().type == PaymentType.CHARGE_CARD
            && location.dp
}

fun ChargeManagementModel.getPaymentInfos(): List<PaymentInfo> {
    val paymentInfos = tariffs.getPaymentInfos()

    val defaultPaymentInfo = this.defaultPaymentInfo
    // The default info is added last, with no check for duplicates.
    if (defaultPaymentInfo != null) {
        paymentInfos.add(defaultPaymentInfo)
    }

    return paymentInfos
}

/**
 * Skips tariffs with no payment method or no resulting info. The list is mutable so that
 * getPaymentInfos on the model can append to it.
 */
fun List<WalletTariffItem>?.getPaymentInfos(): MutableList<PaymentInfo> {
    val paymentInfos = this ?: emptyList()

    return paymentInfos.mapNotNull {
        it.paymentMethod?.let { paymentMethod ->
            it.tariff?.getPaymentInfo(
                paymentMethod.id,
                paymentMethod.type
            )
        }
    }.toMutableList()
}
