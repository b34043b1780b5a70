/*
 * Lets this fragment reach the global web view action by passing the title and url straight to
 * NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.forceupdate

import androidx.navigation.NavDirections

import com.cynoria.charge.assist.NavGraphDirections

class ForcedUpdateFragmentDirections private constructor() {
  companion object {
    fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
