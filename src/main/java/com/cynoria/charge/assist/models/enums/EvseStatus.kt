/*
 * Lists the statuses an EVSE can report and pairs each one with display resources: a text string,
 * an icon and the icon's tint color. Only AVAILABLE maps to the available text, the success icon
 * and the success color. Every other constant uses the failure icon tinted black, so the screen
 * shows all of them as not chargeable.
 */
package com.cynoria.charge.assist.models.enums

import com.cynoria.charge.assist.R

/**
 * status repeats the constant's name for every entry.
 */
enum class EvseStatus(val status: String) {
    /**
     * The only status that shows the available text, the success icon and the success tint.
     */
    AVAILABLE("AVAILABLE") {
        override val text: Int
            get() = R.string.available_for_charging
        override val image: Int
            get() = R.drawable.ic_icon_success
        override val imageColor: Int
            get() = R.color.success
    },
    /**
     * BLOCKED and each status after it, except RESERVATION, share the same unavailable text,
     * failure icon and black tint, so on screen they look identical.
     */
    BLOCKED("BLOCKED") {
        override val text: Int
            get() = R.string.unavailable_for_charging
        override val image: Int
            get() = R.drawable.ic_icon_failure
        override val imageColor: Int
            get() = R.color.black
    },
    CHARGING("CHARGING") {
        override val text: Int
            get() = R.string.unavailable_for_charging
        override val image: Int
            get() = R.drawable.ic_icon_failure
        override val imageColor: Int
            get() = R.color.black
    },
    INOPERATIVE("INOPERATIVE") {
        override val text: Int
            get() = R.string.unavailable_for_charging
        override val image: Int
            get() = R.drawable.ic_icon_failure
        override val imageColor: Int
            get() = R.color.black
    },
    OUTOFORDER("OUTOFORDER") {
        override val text: Int
            get() = R.string.unavailable_for_charging
        override val image: Int
            get() = R.drawable.ic_icon_failure
        override val imageColor: Int
            get() = R.color.black
    },
    PLANNED("PLANNED") {
        override val text: Int
            get() = R.string.unavailable_for_charging
        override val image: Int
            get() = R.drawable.ic_icon_failure
        override val imageColor: Int
            get() = R.color.black
    },
    REMOVED("REMOVED") {
        override val text: Int
            get() = R.string.unavailable_for_charging
        override val image: Int
            get() = R.drawable.ic_icon_failure
        override val imageColor: Int
            get() = R.color.black
    },
    RESERVED("RESERVED") {
        override val text: Int
            get() = R.string.unavailable_for_charging
        override val image: Int
            get() = R.drawable.ic_icon_failure
        override val imageColor: Int
            get() = R.color.black
    },
    /**
     * RESERVATION uses R.string.empty instead of the unavailable text but keeps the failure icon
     * and the black tint.
     */
    RESERVATION("RESERVATION") {
        override val text: Int
            get() = R.string.empty
        override val image: Int
            get() = R.drawable.ic_icon_failure
        override val imageColor: Int
            get() = R.color.black
    },
    /**
     * UNKNOWN is displayed exactly like the other unavailable statuses.
     */
    UNKNOWN("UNKNOWN") {
        override val text: Int
            get() = R.string.unavailable_for_charging
        override val image: Int
            get() = R.drawable.ic_icon_failure
        override val imageColor: Int
            get() = R.color.black
    };

    /**
     * Drawable resource id for the status icon.
     */
    abstract val image: Int
    /**
     * Color resource id, not a resolved color value.
     */
    abstract val imageColor: Int
    /**
     * String resource id for the status label.
     */
    abstract val text: Int

}
