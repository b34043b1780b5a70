/*
 * Binds one stored payment method into a PaymentOptionView row and pairs it with the tariff whose
 * paymentMethodId matches the card's id. Delete actions from the view and taps on the whole row go
 * to the callbacks given at construction. Both callbacks receive the bound model.
 */
package com.cynoria.charge.assist.ui.payment.wallet.items

import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.models.enums.PaymentType
import com.cynoria.charge.assist.ui.components.Action
import com.cynoria.charge.assist.ui.components.PaymentOptionView
import com.cynoria.charge.assist.ui.payment.PaymentInfo
import com.cynoria.charge.assist.utils.extensions.getDrawable
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class ChargeCardItem(
    private val item: PaymentMethodModel,
    private val paymentInfos: List<PaymentInfo>,
    private val deleteCallback: (PaymentMethodModel) -> Unit,
    private val tapCallback: (PaymentMethodModel) -> Unit
) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int {
        return R.layout.item_payment_card
    }

    /**
     * Row identity is the payment method id, so the diff keeps a card's row and only rebinds it
     * when its details change.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        if (other !is ChargeCardItem) return false
        return item.id == other.item.id
    }

    /**
     * Only the model is compared here, and paymentInfos takes no part in this check.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        if (other !is ChargeCardItem) return false
        return item == other.item
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val context = viewHolder.itemView.context
        // The first tariff with a matching id is used, and with no match every price field gets
        // null. For example, tariffs for ids 3 and 5 and a card with id 4 give null prices while
        // showFallback stays true.
        val paymentInfo = paymentInfos.find { it.paymentMethodId == item.id }

        // Account payment methods get no delete option. showFallback is true when any tariff is
        // loaded, even if none belongs to this card.
        viewHolder.itemView.findViewById<PaymentOptionView>(R.id.paymentOption).Builder()
            .icon(icon = context.getDrawable(item.type.imageResource, item.type.imageColorResource))
            .currency(paymentInfo?.currency)
            .energyPrice(paymentInfo?.energyPrice)
            .flatPrice(paymentInfo?.flatPrice)
            .timePrice(paymentInfo?.timePrice)
            .title(item.cardHint)
            .showDelete(!item.isAccountPaymentMethod)
            .chargeCard(isChargeCard = item.type == PaymentType.CHARGE_CARD, showFallback = paymentInfos.isNotEmpty())
            .bind()
            .events {
                // Only Delete is handled, and other actions from the view are ignored.
                when (it) {
                    Action.Delete -> deleteCallback(item)
                    else -> {}
                }
            }

        // The whole row reports taps with the same model that the delete callback receives.
        viewHolder.itemView.setOnClickListener {
            tapCallback(item)
        }
    }
}
