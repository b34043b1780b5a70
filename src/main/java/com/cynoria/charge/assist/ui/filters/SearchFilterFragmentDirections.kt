/*
 * Gives this screen the global web view action by passing the title and url to NavGraphDirections;
 * the private constructor means this class is never instantiated.
 */
package com.cynoria.charge.assist.ui.filters

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class SearchFilterFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToWebViewActivity(
            title: String,
            url: String
        ): NavDirections =
            NavGraphDirections.actionGlobalToWebViewActivity(title, url)
    }
}
