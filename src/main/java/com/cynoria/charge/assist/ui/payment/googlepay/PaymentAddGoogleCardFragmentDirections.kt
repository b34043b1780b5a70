/*
 * Exposes the app-wide web view navigation action under this fragment's name, passing the given
 * title and URL to NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.payment.googlepay

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

public class PaymentAddGoogleCardFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
