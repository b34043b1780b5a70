/*
 * Gives this screen the app-wide action that opens the web view activity, passing title and url
 * through to NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.options

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class LocationOptionsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToWebViewActivity(
            title: String,
            url: String,
        ): NavDirections = NavGraphDirections.actionGlobalToWebViewActivity(title, url)
    }
}
