/*
 * Alert callback that retries the last location fetch on a positive tap, unless the fragment's
 * view no longer exists.
 */
package com.cynoria.charge.assist.ui.homescreen

import com.cynoria.charge.assist.widget.Alert

class RetryLocationsCallback(private val fragment: HomeScreenFragment) : Alert.Callback {
    override fun onPositiveTapped() {
        if (fragment.view == null) return

        fragment.retryLastGetLocations()
    }
}
