/*
 * Exposes the global web-view navigation action for this screen, forwarding title and url
 * unchanged to NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.serverissues

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class ServerIssuesFragmentDirections private constructor() {
  companion object {
    fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
