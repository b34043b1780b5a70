/*
 * Gives the entry screen access to the global web-view action, passing title and url unchanged to
 * NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.plugandcharge

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class PlugAndChargeEntryFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
            NavGraphDirections.actionGlobalToWebViewActivity(title, url)
    }
}
