/*
 * Exposes the global navigation action that opens a web view activity with a given title and URL.
 */
package com.cynoria.charge.assist.ui.account

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class FinalizeAccountFragmentDirections private constructor() {
  companion object {
    fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
