/*
 * Exposes the global action that opens the web view activity, passing the title and URL to
 * NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.multiconnector

import androidx.navigation.NavDirections

import com.cynoria.charge.assist.NavGraphDirections

class ConnectorSelectorDirections private constructor() {
    companion object {
        fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections = NavGraphDirections.actionGlobalToWebViewActivity(title, url  )
    }
}
