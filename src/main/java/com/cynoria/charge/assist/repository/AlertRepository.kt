/*
 * Declares how a per-location alert auto-cancel timer is scheduled and cancelled.
 */
package com.cynoria.charge.assist.repository

interface AlertRepository {
    fun scheduleAutoCancel(locationId: String)
    fun cancel(locationId: String)
}
