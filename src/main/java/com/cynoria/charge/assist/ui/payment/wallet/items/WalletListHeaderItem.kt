/*
 * A Groupie row that writes its label string into the payment header layout when bound.
 */
package com.cynoria.charge.assist.ui.payment.wallet.items

import android.widget.TextView
import com.cynoria.charge.assist.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class WalletListHeaderItem constructor(private val text: String) : Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.paymentHeaderLabel)
                .text = text
    }

    /**
     * Any two headers count as the same row, so a new label is a content change of that row, not a
     * remove plus insert.
     */
    override fun isSameAs(other: Item<*>) = other is WalletListHeaderItem
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return if (other !is WalletListHeaderItem) {
            false
        } else text.equals(other.text)
    }

    override fun getLayout(): Int = R.layout.item_payment_header
}
