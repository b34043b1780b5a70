/*
 * Offers the status screen the global action to the web view activity, passing its title and url
 * on to NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.status

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class StatusUpdateFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
                NavGraphDirections.actionGlobalToWebViewActivity(title, url)
    }
}
