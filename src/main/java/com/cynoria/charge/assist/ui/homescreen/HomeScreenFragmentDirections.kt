/*
 * Exposes the global web view navigation action under this screen's name and passes the title and
 * url through. The private constructor leaves only the companion function usable.
 */
package com.cynoria.charge.assist.ui.homescreen

import androidx.navigation.NavDirections

import com.cynoria.charge.assist.NavGraphDirections

class HomeScreenFragmentDirections private constructor() {
    companion object {
        fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
            NavGraphDirections.actionGlobalToWebViewActivity(title, url)
    }
}
