/*
 * Gives this fragment the graph-wide action to the web view activity, passing the title and URL to
 * NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.payment.creditcard

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class PaymentAddCardFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
            NavGraphDirections.actionGlobalToWebViewActivity(
                title,
                url
            )
    }
}
