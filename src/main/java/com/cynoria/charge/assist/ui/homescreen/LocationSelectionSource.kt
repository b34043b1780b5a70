package com.cynoria.charge.assist.ui.homescreen

/**
 * Where a location selection came from, and the map zoom used for it. A null zoom keeps the zoom
 * the user is at.
 */
enum class LocationSelectionSource(val zoom: Float?) {
    Initial(HomeScreenViewModel.INITIAL_MAP_ZOOM),
    User(HomeScreenViewModel.INITIAL_MAP_ZOOM),
    Map(null),
    MapList(null),
    Search(HomeScreenViewModel.EXTERNAL_LOCATION_SELECT_ZOOM),
    OpenLocation(HomeScreenViewModel.EXTERNAL_LOCATION_SELECT_ZOOM)
}
