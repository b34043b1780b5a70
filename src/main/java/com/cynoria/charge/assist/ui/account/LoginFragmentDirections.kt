/*
 * Routes this screen to the web view activity by passing title and url to the global action in
 * NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.account

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class LoginFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections = NavGraphDirections.actionGlobalToWebViewActivity(title, url)

    }
}
