/*
 * Gives this screen a route to the web view activity by passing title and URL unchanged to the
 * graph-wide global action.
 */
package com.cynoria.charge.assist.ui.payment.chargecard

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class PaymentAddChargeCardFragmentDirections private constructor() {
  companion object {
    fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
