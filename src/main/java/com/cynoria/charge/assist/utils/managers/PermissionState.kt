/*
 * Two-valued location permission outcome that LocationManager streams to observers.
 */
package com.cynoria.charge.assist.utils.managers

enum class PermissionState {
    Granted, Denied
}
