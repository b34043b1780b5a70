/*
 * Exposes the global web-view navigation action for PaymentAddFragment by delegating to the
 * graph-wide NavGraphDirections factory.
 */
package com.cynoria.charge.assist.ui.payment

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class PaymentAddFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToWebViewActivity(
            title: String,
            url: String,
        ): NavDirections = NavGraphDirections.actionGlobalToWebViewActivity(title, url)
    }
}
