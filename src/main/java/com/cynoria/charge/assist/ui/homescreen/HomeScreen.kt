package com.cynoria.charge.assist.ui.homescreen

/**
 * Home screen actions callable without depending on HomeScreenFragment.
 */
interface HomeScreen {
    fun stopGetLocations()
    fun retryLastGetLocations()
    fun isLocationDetailsState(): Boolean
    fun deselectLocation()
}
