/*
 * Forwards the global web view navigation action to the graph-wide directions, so the QR screen
 * navigates through its own type.
 */
package com.cynoria.charge.assist.ui.qrcode

import androidx.navigation.NavDirections

import com.cynoria.charge.assist.NavGraphDirections

class QrFragmentDirections private constructor() {
    companion object {
        public fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
            NavGraphDirections.actionGlobalToWebViewActivity(title, url)
    }
}
