/*
 * Exposes one navigation action from this screen, which passes the title and url on to the
 * app-wide action that opens the web view activity.
 */
package com.cynoria.charge.assist.ui.supportedpayments

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class SupportedPaymentsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalToWebViewActivity(title: String, url: String):
        NavDirections = NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
