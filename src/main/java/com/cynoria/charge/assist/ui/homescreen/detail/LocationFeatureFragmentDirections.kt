/*
 * Lets this fragment open the web view screen by delegating to the graph-wide action with the same
 * title and url.
 */
package com.cynoria.charge.assist.ui.homescreen.detail

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class LocationFeatureFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToWebViewActivity(title: String, url: String):
                NavDirections = NavGraphDirections.actionGlobalToWebViewActivity(title,
                url)
    }
}
