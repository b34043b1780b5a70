/*
 * Maps four availability levels, read from uppercase JSON names, to drawable icon resources, so
 * each level carries the icon that displays it.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName
import com.cynoria.charge.assist.R

enum class Availability(val iconRes: Int) {
    @SerializedName("NONE")
    None(R.drawable.icon_availability_none),

    @SerializedName("LOW")
    Low(R.drawable.icon_availability_low),

    @SerializedName("MODERATE")
    Moderate(R.drawable.icon_availability_moderate),

    @SerializedName("HIGH")
    High(R.drawable.icon_availability_high)
}
