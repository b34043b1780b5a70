/*
 * Exposes the graph-wide action to the web view screen from the servicer screen, passing the title
 * and URL through unchanged.
 */
package com.cynoria.charge.assist.ui.servicer

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class ServicerFragmentDirections private constructor() {
  companion object {
    fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
