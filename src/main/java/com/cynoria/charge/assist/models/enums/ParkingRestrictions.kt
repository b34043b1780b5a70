/*
 * Five parking restriction kinds, compared by constant identity.
 */
package com.cynoria.charge.assist.models.enums

enum class ParkingRestrictions {
    EV_ONLY, PLUGGED, DISABLED, CUSTOMERS, MOTORCYCLES
}
