/*
 * Forwards the graph-wide web view action for this screen to NavGraphDirections; the private
 * constructor leaves only the companion function usable.
 */
package com.cynoria.charge.assist.ui.prioritycharging

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class AboutPriorityChargingFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
