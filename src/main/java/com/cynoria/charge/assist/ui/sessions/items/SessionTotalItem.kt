/*
 * Shows the totals row of the sessions list. It picks a plain or a filtered label, then combines
 * the summed price, formatted in the given currency, and the energy total into one string
 * resource.
 */
package com.cynoria.charge.assist.ui.sessions.items

import android.widget.TextView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.formatNumberWithCurrency
import com.cynoria.charge.assist.utils.extensions.formatNumberWithDecimalPlaces
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import java.util.Currency

class SessionTotalItem(
    private val isFiltered: Boolean,
    private val currency: Currency,
    private val totalPrice: Double,
    private val totalEnergy: Double,
): Item<GroupieViewHolder>(){
    override fun getLayout() = R.layout.item_sessions_header
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.run {
            val label = if(isFiltered)R.string.total_filtered else R.string.total
            findViewById<TextView>(R.id.totalLabel).setText(label)
            val totalPriceText = totalPrice.formatNumberWithCurrency(currency)
            // Energy is shown with two decimal places, while the price formatting is left to the
            // currency extension.
            val totalEnergyText = totalEnergy.formatNumberWithDecimalPlaces(2)
            findViewById<TextView>(R.id.totalValue).text =
                context.getString(R.string.session_total, totalPriceText, totalEnergyText)
        }
    }

    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean {
        // Any two totals rows are treated as the same item, so a changed total updates the
        // existing row instead of replacing it.
        return other is SessionTotalItem
    }

    override fun hasSameContentAs(other: com.xwray.groupie.Item<*>) =
        if(other !is SessionTotalItem)
            false
        else
            this.isFiltered == other.isFiltered
                    && this.currency == other.currency
                    && this.totalPrice == other.totalPrice
                    && this.totalEnergy == other.totalEnergy
}
