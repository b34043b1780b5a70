/*
 * Operations for stopping and retrying location fetches and for clearing the selected location.
 */
package com.cynoria.charge.assist.ui.homescreen

interface HomeScreen {
    fun stopGetLocations()
    fun retryLastGetLocations()
    val isLocationDetailsState: Boolean
    fun deselectLocation()
}
