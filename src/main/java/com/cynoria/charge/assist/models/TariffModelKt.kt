@file:JvmName("TariffModelKt")

package com.cynoria.charge.assist.models

import com.cynoria.charge.assist.models.enums.CostType
import com.cynoria.charge.assist.models.enums.PaymentType
import com.cynoria.charge.assist.ui.payment.PaymentInfo

/**
 * Retrieve payment info associated to the current tariff with the specified payment type,
 * using the energy, flat and time prices of the first tariff element
 * @param id identifier passed on to the payment info
 * @param type PaymentType
 */
fun TariffModel.getPaymentInfo(id: String?, type: PaymentType) = PaymentInfo(
    currency,
    type,
    id,
    elements?.firstOrNull()?.priceComponents?.firstOrNull { it.type == CostType.ENERGY }?.price,
    elements?.firstOrNull()?.priceComponents?.firstOrNull { it.type == CostType.FLAT }?.price,
    elements?.firstOrNull()?.priceComponents?.firstOrNull { it.type == CostType.TIME }?.price
)
