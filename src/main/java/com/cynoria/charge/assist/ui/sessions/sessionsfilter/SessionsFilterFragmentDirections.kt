/*
 * Exposes the global web view action to this screen by passing the title and url on to
 * NavGraphDirections; the private constructor leaves only the companion function callable.
 */
package com.cynoria.charge.assist.ui.sessions.sessionsfilter

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class SessionsFilterFragmentDirections private constructor() {
  companion object {
    fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
