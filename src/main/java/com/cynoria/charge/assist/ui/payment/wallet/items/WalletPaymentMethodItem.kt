/*
 * Binds one payment method into a Groupie row: a card icon, the card hint, and a details line with
 * driver name and expiry, each shown only when present. The optional tap callback both shows the
 * chevron and receives the model on click. Groupie diffing matches rows by model id and rebinds
 * them when the models differ under equals.
 */
package com.cynoria.charge.assist.ui.payment.wallet.items

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.utils.DateUtils
import com.cynoria.charge.assist.utils.extensions.getDrawable
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class WalletPaymentMethodItem constructor(private val item: PaymentMethodModel,
                                          private val tapCallback: ((item: PaymentMethodModel) -> Unit)? = null) : Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.apply {
            findViewById<ImageView>(R.id.cardImage).setImageDrawable(context.getDrawable(item.type.imageResource, item.type.imageColorResource))
            // With hint "1234" and issuer "X" the text is "1234 (X)"; with a null issuer it is
            // just "1234".
            findViewById<TextView>(R.id.cardNumber).text = if (item.chargeCardIssuer == null) item.cardHint else "${item.cardHint} (${item.chargeCardIssuer})"

            val hasDriver = item.driverName != null
            val hasExpiry = item.expirationDate != null

            // The details layout hides only when both driver and expiry are absent, so it never
            // appears empty.
            findViewById<LinearLayout>(R.id.detailsLayout).apply {
                isVisible = (hasDriver || hasExpiry)
            }

            findViewById<TextView>(R.id.userText).apply {
                isVisible = hasDriver
                text = item.driverName
            }

            findViewById<TextView>(R.id.expiresText).apply {
                isVisible = hasExpiry
                text = DateUtils.toMMYYY(item.expirationDate)
            }

            findViewById<ImageView>(R.id.chevron).apply {
                isVisible = tapCallback != null
            }
        }
        // The listener is set on every bind even without a callback, in which case a click does
        // nothing.
        viewHolder.itemView.setOnClickListener {
            tapCallback?.invoke(item)
        }
    }

    override fun isSameAs(other: Item<*>) =
            if (other !is WalletPaymentMethodItem) false else item.id == other.item.id

    override fun hasSameContentAs(other: Item<*>) =
            if (other !is WalletPaymentMethodItem) false else item == other.item

    override fun getLayout(): Int = R.layout.item_wallet_payment_method
}
