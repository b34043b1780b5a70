/*
 * Maps each floating button mode to the drawable it displays.
 */
package com.cynoria.charge.assist.ui.homescreen

import com.cynoria.charge.assist.R

enum class FabState(val res: Int) {
    Map(R.drawable.ic_icon_location_current),
    List(R.drawable.ic_icon_chevron_up),
}
