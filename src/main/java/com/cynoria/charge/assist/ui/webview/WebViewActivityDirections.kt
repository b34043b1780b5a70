/*
 * Forwards title and URL unchanged to the graph-wide action that opens the web view screen.
 */
package com.cynoria.charge.assist.ui.webview

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class WebViewActivityDirections private constructor() {
  companion object {
    fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
