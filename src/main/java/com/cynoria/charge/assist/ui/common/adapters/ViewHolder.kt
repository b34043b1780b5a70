/*
 * Binds one payment option into a PaymentOptionView row through that view's builder, showing a
 * title, a tinted icon and prices, and reports clicks with the bound option.
 */
package com.cynoria.charge.assist.ui.common.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cynoria.charge.assist.models.enums.PaymentType
import com.cynoria.charge.assist.ui.components.PaymentOptionView
import com.cynoria.charge.assist.utils.extensions.getDrawable

import kotlinx.android.extensions.LayoutContainer

class ViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    /**
     * The row view must be a PaymentOptionView, or the cast throws. Prices and currency are null
     * when the option has no payment info, and the charge card flag is set only for CHARGE_CARD.
     * The checked state and click listener are applied after bind, and the listener is replaced on
     * each call.
     */
    fun bind(item: SessionPaymentOption, onClick: (SessionPaymentOption) -> Unit) {
        when (val optionview = containerView as PaymentOptionView) {
            else -> optionview.Builder()
                .title(item.hint)
                .icon(optionview.context.getDrawable(item.type.imageResource, item.type.imageColorResource))
                .showCaret(false)
                .checkable(true)
                .flatPrice(item.paymentInfo?.flatPrice)
                .energyPrice(item.paymentInfo?.energyPrice)
                .timePrice(item.paymentInfo?.timePrice)
                .currency(item.paymentInfo?.currency)
                .chargeCard(item.type == PaymentType.CHARGE_CARD)
                .bind()
                .setIsChecked(item.isSelected)
            .let { _ ->
                optionview.setOnClickListener { onClick(item) }
            }
        }
    }
}
