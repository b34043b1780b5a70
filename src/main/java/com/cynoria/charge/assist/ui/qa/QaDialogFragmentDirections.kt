/*
 * Forwards the graph-wide web view action for the debug dialog to NavGraphDirections; the class
 * itself cannot be instantiated.
 */
package com.cynoria.charge.assist.ui.qa

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class QaDialogFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
