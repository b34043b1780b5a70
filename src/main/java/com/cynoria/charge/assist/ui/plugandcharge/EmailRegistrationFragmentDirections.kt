/*
 * Opens the web view activity from this fragment by delegating to the graph-wide action with a
 * title and URL; the class itself cannot be instantiated.
 */
package com.cynoria.charge.assist.ui.plugandcharge

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class EmailRegistrationFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToWebViewActivity(
            title: String,
            url: String
        ): NavDirections =
            NavGraphDirections.actionGlobalToWebViewActivity(title, url)
    }
}
