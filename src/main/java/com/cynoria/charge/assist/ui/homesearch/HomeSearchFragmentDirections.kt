/*
 * Gives the home search screen its global web-view action by forwarding a title and URL to the
 * graph-level directions.
 */
package com.cynoria.charge.assist.ui.homesearch

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class HomeSearchFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)   }
}
