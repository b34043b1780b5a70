/*
 * Exposes the global web-view action from this screen by delegating the title and url to
 * NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.sessions

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class SessionsOptionsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
