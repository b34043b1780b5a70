/*
 * Two-state maintenance flag, with Active and Inactive as singleton objects.
 */
package com.cynoria.charge.assist.repository

sealed class MaintenanceMode {
    object Active : MaintenanceMode()
    object Inactive : MaintenanceMode()
}
