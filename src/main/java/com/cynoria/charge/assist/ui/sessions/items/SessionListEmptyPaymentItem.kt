/*
 * Shows the empty placeholder in its payment-method layout, with the same tip subtitle as the
 * other empty row plus a support button that calls onClickSupportButton. Every instance counts as
 * the same item with the same content, so a new instance carrying a different callback is not
 * rebound. The button then keeps the callback captured at the last bind.
 */
package com.cynoria.charge.assist.ui.sessions.items

import android.widget.Button
import android.widget.TextView
import com.cynoria.charge.assist.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class SessionListEmptyPaymentItem(
    private val onClickSupportButton: () -> Unit
) : Item<GroupieViewHolder>() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        with(viewHolder.itemView) {
            val context = context
            val subtitle = context.getString(
                R.string.session_history_tip,
                context.getString(R.string.app_name)
            )
            val tipTextView = findViewById<TextView>(R.id.noSessionsSubtitle)
            tipTextView.text = subtitle

            // Each bind sets a new listener on the button that calls this instance's callback.
            findViewById<Button>(R.id.supportButton).setOnClickListener {
                onClickSupportButton()
            }
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return other is SessionListEmptyPaymentItem
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is SessionListEmptyPaymentItem
    }

    override fun getLayout(): Int {
        return R.layout.item_sessions_no_sessions_payment_method
    }
}
