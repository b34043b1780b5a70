/*
 * Lists the navigation actions available from the completed-session screen. The only one opens the
 * web view activity with a title and URL through the graph-wide action.
 */
package com.cynoria.charge.assist.ui.session.history

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class CompletedSessionFragmentDirections private constructor() {
  companion object {
    fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections {
      return NavGraphDirections.actionGlobalToWebViewActivity(title, url)
    }
  }
}
