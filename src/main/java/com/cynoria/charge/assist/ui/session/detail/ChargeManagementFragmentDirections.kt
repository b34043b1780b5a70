/*
 * Exposes the global action to the web view activity from this screen by delegating to
 * NavGraphDirections with the given title and URL.
 */
package com.cynoria.charge.assist.ui.session.detail

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class ChargeManagementFragmentDirections private constructor() {
  companion object {
    fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
