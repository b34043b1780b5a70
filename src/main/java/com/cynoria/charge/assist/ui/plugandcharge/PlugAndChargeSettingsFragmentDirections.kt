/*
 * Exposes the global web view action to this screen by passing title and url unchanged to
 * NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.plugandcharge

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class PlugAndChargeSettingsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
