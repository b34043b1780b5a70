/*
 * Gives this fragment access to the global action that opens the web view screen, passing the
 * title and URL to NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.favorites

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class FavoritesFragmentDirections private constructor() {
  companion object {
    fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
