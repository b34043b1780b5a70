/*
 * Gives this screen the global navigation action to the web view activity, forwarding title and
 * url unchanged to NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.options

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class SessionOptionsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToWebViewActivity(
            title: String,
            url: String
        ): NavDirections {
            return NavGraphDirections.actionGlobalToWebViewActivity(title, url)
        }
    }
}
