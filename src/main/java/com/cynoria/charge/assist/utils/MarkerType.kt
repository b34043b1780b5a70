/*
 * Maps each marker state to the drawable shown as its map icon, which is fixed per constant and
 * read through the icon property.
 */
package com.cynoria.charge.assist.utils

import androidx.annotation.DrawableRes
import com.cynoria.charge.assist.R

enum class MarkerType(@DrawableRes val icon: Int) {
    ALARM(R.drawable.icon_map_marker_alarm),
    AVAILABLE_1(R.drawable.icon_map_marker_available_1),
    AVAILABLE_2(R.drawable.icon_map_marker_available_2),
    AVAILABLE_3(R.drawable.icon_map_marker_available_3),
    SESSION_CHARGING(R.drawable.icon_map_marker_charging),
    SESSION_ERROR(R.drawable.icon_map_marker_faulted),
    FAVOURITE_1(R.drawable.icon_map_marker_favourite_1),
    FAVOURITE_2(R.drawable.icon_map_marker_favourite_2),
    FAVOURITE_3(R.drawable.icon_map_marker_favourite_3),
    FAVOURITE_UNAVAILABLE(R.drawable.icon_map_marker_favourite_unavailable),
    SESSION_COMPLETE(R.drawable.icon_map_marker_finished),
    SESSION_STARTING_STOPPING(R.drawable.icon_map_marker_processing),
    /**
     * UNAVAILABLE is the type a MarkerItem gets when it is built without one.
     */
    UNAVAILABLE(R.drawable.icon_map_marker_unavailable),
    UNKNOWN(R.drawable.icon_map_marker_unknown);
}
