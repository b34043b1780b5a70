/*
 * Lets this screen open the graph-wide web view action, passing title and url straight to
 * NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.transactionoverview

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class TransactionOverviewFragmentDirections private constructor() {
  companion object {
    fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
