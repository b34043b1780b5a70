/*
 * The two changes a reminder store reports: an addition or a removal.
 */
package com.cynoria.charge.assist.utils

sealed class AlertEvent {
    object Added : AlertEvent()
    object Removed : AlertEvent()
}
