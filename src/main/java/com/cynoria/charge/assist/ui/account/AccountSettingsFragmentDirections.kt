/*
 * Exposes the global web-view navigation action to this screen by delegating to NavGraphDirections
 * with the given title and URL.
 */
package com.cynoria.charge.assist.ui.account

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class AccountSettingsFragmentDirections private constructor() {
  companion object {

    fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
