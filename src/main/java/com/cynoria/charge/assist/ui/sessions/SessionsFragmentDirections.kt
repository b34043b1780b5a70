/*
 * Forwards the sessions screen's web-view navigation action, with its title and URL, to the global
 * navigation graph action.
 */
package com.cynoria.charge.assist.ui.sessions

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class SessionsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections {
            return NavGraphDirections.actionGlobalToWebViewActivity(title, url)
        }
    }
}
