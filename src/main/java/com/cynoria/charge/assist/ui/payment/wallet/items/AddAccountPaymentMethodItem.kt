/*
 * Renders a wallet row that explains adding a charge card and has a button that opens the order
 * URL in the web view screen. The navigator and URL are fixed at construction and captured by the
 * click listener. Each bind rebuilds the description and the button label from string resources.
 */
package com.cynoria.charge.assist.ui.payment.wallet.items

import android.widget.Button
import android.widget.TextView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.webview.WebViewActivityArgs
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.Navigator
import com.cynoria.charge.assist.utils.extensions.resolvePlaceholder
import com.cynoria.charge.assist.utils.extensions.spannedString
import com.cynoria.charge.assist.utils.extensions.withAnnotations
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class AddAccountPaymentMethodItem(
    private val navigator: Navigator,
    private val orderChargeCardUrl: String
) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int {
        return R.layout.item_payment_add_account_payment
    }

    /**
     * Every instance counts as the same row with the same content, so a new orderChargeCardUrl
     * alone will not rebind this row.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is AddAccountPaymentMethodItem
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is AddAccountPaymentMethodItem
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val context = viewHolder.itemView.context
        val descriptionText: TextView = viewHolder.itemView.findViewById(R.id.descriptionText)
        // The app name fills the string's placeholder first, and the annotations are styled
        // afterwards.
        descriptionText.text = context.spannedString(R.string.driver_account_add_charge_card_view_description_android)
            .resolvePlaceholder(context.getString(R.string.app_name))
            .withAnnotations(context)

        // This label is also passed as the web view title, so the button and the opened page show
        // the same text.
        val orderChargeCard = context.getString(R.string.order_a_charge_card_android, context.getString(R.string.app_name))
        viewHolder.itemView.findViewById<Button>(R.id.orderChargeCardbutton).text = orderChargeCard
        viewHolder.itemView.findViewById<Button>(R.id.orderChargeCardbutton).setOnClickListener {
            navigator.redirect(NavDestination.WebViewActivity.id, WebViewActivityArgs(title = orderChargeCard, url = orderChargeCardUrl).toBundle())
        }
    }
}
