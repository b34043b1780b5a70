/*
 * Gives this screen a global action to the web view activity, handing title and url unchanged to
 * NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.settings

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class MeasurementFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToWebViewActivity(
            title: String,
            url: String
        ): NavDirections = NavGraphDirections.actionGlobalToWebViewActivity(title, url)
    }
}
