/*
 * Shows the wallet's add-payment-method row. Tapping it navigates to the payment add screen and
 * passes the optional charger payment info in its argument bundle.
 */
package com.cynoria.charge.assist.ui.payment.wallet.items

import android.widget.TextView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.payment.PaymentAddFragmentArgs
import com.cynoria.charge.assist.ui.session.detail.ChargerPaymentInfo
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.Navigator
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class AddPaymentMethodItem(
    private val navigator: Navigator,
    private val chargerPaymentInfo: ChargerPaymentInfo?
) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int {
        return R.layout.item_payment_add
    }

    /**
     * Any two instances match, so a different chargerPaymentInfo alone does not rebind this row.
     * The listener from the earlier bind stays in place.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is AddPaymentMethodItem
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is AddPaymentMethodItem
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // A null chargerPaymentInfo is handed to PaymentAddFragmentArgs unchanged.
        viewHolder.itemView.findViewById<TextView>(R.id.addPaymentMethod).setOnDebounceClickListener {
            navigator.redirect(
                NavDestination.PaymentAddFragment.id,
                PaymentAddFragmentArgs(chargerPaymentInfo).toBundle()
            )
        }
    }
}
