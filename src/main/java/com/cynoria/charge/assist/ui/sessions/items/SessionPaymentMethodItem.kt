/*
 * Renders one payment method as a Groupie list row. bind fills in the card image, the number and
 * the optional driver and expiry details from the wrapped model. isSameAs and hasSameContentAs let
 * Groupie's diffing match rows by model id and redraw them when any model field changes.
 */
package com.cynoria.charge.assist.ui.sessions.items

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.utils.DateUtils
import com.cynoria.charge.assist.utils.extensions.getDrawable
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class SessionPaymentMethodItem(
    private val item: PaymentMethodModel
): Item<GroupieViewHolder>(){
    override fun getLayout() = R.layout.item_sessions_payment_method
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.run {
            val context = viewHolder.itemView.context
            findViewById<ImageView>(R.id.cardImage).setImageDrawable(
                context.getDrawable(
                    item.type.imageResource,
                    item.type.imageColorResource
                )
            )
            // Shows the hint alone when no issuer is set, otherwise appends the issuer in
            // parentheses; for example, hint "•••• 4242" with issuer "Alpha" gives "•••• 4242
            // (Alpha)".
            findViewById<TextView>(R.id.cardNumber).text =
                if(item.chargeCardIssuer == null)item.cardHint
                else "${item.cardHint} (${item.chargeCardIssuer})"

            val userFilled = item.driverName != null
            val expirationFilled = item.expirationDate != null
            // The details block collapses only when both the driver name and the expiry date are
            // null; each of its two rows is then shown or hidden on its own.
            findViewById<LinearLayout>(R.id.detailsLayout).visibility =
                if (userFilled || expirationFilled) View.VISIBLE
                else View.GONE

            findViewById<TextView>(R.id.userText).visibility = if (userFilled)View.VISIBLE else View.GONE
            // The text is assigned even when the name is null, so a reused row does not keep a
            // previous driver's name.
            findViewById<TextView>(R.id.userText).text = item.driverName
            findViewById<TextView>(R.id.expiresText).visibility = if (expirationFilled)View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.expiresText).text = DateUtils.toMMYYY(item.expirationDate)
        }
    }

    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean {
        if(other !is SessionPaymentMethodItem)return false
        // Rows count as the same item when their models share an id, even if other fields differ;
        // a change in any other field then only rebinds the row.
        return this.item.id == other.item.id
    }

    override fun hasSameContentAs(other: com.xwray.groupie.Item<*>): Boolean {
        if(other !is SessionPaymentMethodItem)return false
        return this.item == other.item
    }
}
