/*
 * Lets the splash screen reach only the global web view action, passing title and url unchanged to
 * NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.splash

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class SplashFragmentDirections private constructor() {
  companion object {
    fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
