/*
 * Navigation actions for the wallet screen.
 */
package com.cynoria.charge.assist.ui.payment.wallet

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class WalletFragmentDirections private constructor() {
  companion object {
    /**
     * Delegates to the app-wide graph's web view action with the same title and URL.
     */
    public fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
