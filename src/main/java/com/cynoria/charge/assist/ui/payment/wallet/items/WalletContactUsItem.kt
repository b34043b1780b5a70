/*
 * Fills a wallet row with contact-us and no-account-cards texts. Each text resolves the app name
 * into a string resource's placeholder and then applies its annotations. The add-payment-method
 * control opens the support URL in the web view screen under a contact-us title. The URL is fixed
 * at construction and read only when the tap happens.
 */
package com.cynoria.charge.assist.ui.payment.wallet.items

import android.widget.TextView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.webview.WebViewActivityArgs
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.Navigator
import com.cynoria.charge.assist.utils.extensions.resolvePlaceholder
import com.cynoria.charge.assist.utils.extensions.spannedString
import com.cynoria.charge.assist.utils.extensions.withAnnotations
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class WalletContactUsItem(
    private val supportUrl: String?,
    private val navigator: Navigator
) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int {
        return R.layout.item_payment_contact_us
    }

    /**
     * All instances compare as equal, so a changed supportUrl alone does not cause a rebind.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is WalletContactUsItem
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is WalletContactUsItem
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val context = viewHolder.itemView.context

        // The placeholder is resolved before the annotations are styled, the same chain as the
        // no-account-cards text below.
        viewHolder.itemView.findViewById<TextView>(R.id.contactUs).text =
            context.spannedString(R.string.manage_payment_methods_contact_us)
                .resolvePlaceholder(context.getString(R.string.app_name))
                .withAnnotations(context)

        viewHolder.itemView.findViewById<TextView>(R.id.noCardAdded).text =
            context.spannedString(R.string.manage_payment_methods_no_account_cards)
                .resolvePlaceholder(context.getString(R.string.app_name))
                .withAnnotations(context)

        viewHolder.itemView.findViewById<TextView>(R.id.addPaymentMethod).setOnDebounceClickListener {
            // With a null supportUrl the tap does nothing. The captured val is smart-cast to
            // non-null for WebViewActivityArgs.
            if (supportUrl != null) {
                navigator.redirect(
                    destinationId = NavDestination.WebViewActivity.id,
                    bundle = WebViewActivityArgs(
                        title = viewHolder.itemView.context.getString(R.string.contact_us),
                        url = supportUrl
                    ).toBundle()
                )
            }
        }
    }
}
