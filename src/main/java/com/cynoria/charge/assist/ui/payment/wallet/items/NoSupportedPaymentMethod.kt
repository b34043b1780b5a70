/*
 * Shows a fixed row from the item_payment_no_supported layout. It holds no data and binds nothing,
 * and all instances count as the same unchanged row.
 */
package com.cynoria.charge.assist.ui.payment.wallet.items

import com.cynoria.charge.assist.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class NoSupportedPaymentMethod : Item<GroupieViewHolder>() {
    override fun getLayout(): Int {
        return R.layout.item_payment_no_supported
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return other is NoSupportedPaymentMethod
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is NoSupportedPaymentMethod
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    }
}
