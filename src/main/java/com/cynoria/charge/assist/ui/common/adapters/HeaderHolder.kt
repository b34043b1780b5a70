/*
 * Binds the totals row. The label tells whether the total covers a filtered set, and the value
 * puts the total price, formatted in the model's currency, and the total energy, at two decimal
 * places, into the session_total string.
 */
package com.cynoria.charge.assist.ui.common.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.formatNumberWithCurrency
import com.cynoria.charge.assist.utils.extensions.formatNumberWithDecimalPlaces

import kotlinx.android.extensions.LayoutContainer

internal class HeaderHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    fun bind(model: Item.Header) {
        // The label is set on every bind for both cases, so a recycled row never keeps the
        // filtered wording by mistake.
        containerView.findViewById<TextView>(R.id.totalLabel).setText(if (model.isFiltered) R.string.total_filtered else R.string.total)

        val priceString = model.totalPrice.formatNumberWithCurrency(model.currency)
        val energyString = model.totalEnergy.formatNumberWithDecimalPlaces(2)

        // The price and energy strings fill session_total's placeholders in that order, price
        // first and energy second.
        containerView.findViewById<TextView>(R.id.totalValue).text = containerView.context.getString(R.string.session_total,
            priceString,
            energyString
        )
    }
}
