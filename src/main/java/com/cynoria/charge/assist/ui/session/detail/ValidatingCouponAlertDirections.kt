/*
 * Lets code in this package build the web view navigation action by passing title and url straight
 * to NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.session.detail

import androidx.navigation.NavDirections

import com.cynoria.charge.assist.NavGraphDirections

class ValidatingCouponAlertDirections private constructor() {
    companion object {
        fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
            NavGraphDirections.actionGlobalToWebViewActivity(title, url)
    }
}
