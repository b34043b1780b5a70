/*
 * Handles the end of a map camera animation. Both outcomes call updateUserMapCamera(false), but
 * only a finished animation also sets the state to BLANK.
 */
package com.cynoria.charge.assist.ui.homescreen

import com.google.android.gms.maps.GoogleMap

class MapCameraCallback(private val fragment: HomeScreenFragment) : GoogleMap.CancelableCallback {
    override fun onFinish() {
        // Once the view is gone, the view model is left untouched.
        if (fragment.view == null) return

        fragment.viewModel.updateUserMapCamera(false)
        fragment.viewModel.setState(HomeScreenViewModel.State.BLANK)
    }

    override fun onCancel() {
        if (fragment.view == null) return

        fragment.viewModel.updateUserMapCamera(false)
    }
}
