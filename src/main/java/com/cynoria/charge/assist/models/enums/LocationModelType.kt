/*
 * Six location kinds, with OTHER and UNKNOWN as separate constants.
 */
package com.cynoria.charge.assist.models.enums

enum class LocationModelType {
    ON_STREET, PARKING_GARAGE, UNDERGROUND_GARAGE, PARKING_LOT, OTHER, UNKNOWN
}
