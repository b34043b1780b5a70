/*
 * Gives this picker access to the app's global navigation action for opening a web view with a
 * title and URL.
 */
package com.cynoria.charge.assist.ui.session.consumption

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class SessionConsumptionPickerFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
            NavGraphDirections.actionGlobalToWebViewActivity(title, url)
    }
}
