/*
 * Gives the feedback screen the graph-wide action to the web view screen, passing title and url
 * unchanged to NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.session.feedback

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class SessionFeedbackFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
