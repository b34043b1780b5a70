/*
 * A data-free Groupie row that shows the empty payment layout; every instance matches every other
 * in identity and content, so diffing never rebinds it.
 */
package com.cynoria.charge.assist.ui.payment.wallet.items

import com.cynoria.charge.assist.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class WalletListEmptyItem : Item<GroupieViewHolder>() {
    override fun isSameAs(other: Item<*>) = other is WalletListEmptyItem
    override fun hasSameContentAs(other: Item<*>) = other is WalletListEmptyItem
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // No-op
    }
    override fun getLayout(): Int = R.layout.item_payment_empty
}
