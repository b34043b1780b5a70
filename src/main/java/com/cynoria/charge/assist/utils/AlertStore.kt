/*
 * Keeps one reminder work id per location id and announces each addition or removal on a stream.
 */
package com.cynoria.charge.assist.utils

import com.cynoria.shared.result.Event
import io.reactivex.Observable

interface AlertStore {
    fun addReminder(locationId: String, workId: String)
    fun removeReminder(locationId: String)
    fun hasReminder(locationId: String): Boolean
    fun getWorkId(locationId: String): String?

    val alert: Observable<Event<AlertEvent>>
}
