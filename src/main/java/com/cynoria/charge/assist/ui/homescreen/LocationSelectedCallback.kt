/*
 * Alert callback that, on a positive tap, asks the fragment's view model to select the stored
 * location by its id and source.
 */
package com.cynoria.charge.assist.ui.homescreen

import com.cynoria.charge.assist.widget.Alert

class LocationSelectedCallback(
    private val fragment: HomeScreenFragment,
    private val locationSelected: LocationSelectedModel
) : Alert.Callback {
    override fun onPositiveTapped() {
        fragment.viewModel.selectLocationById(locationSelected.locationId, locationSelected.source)
    }
}
