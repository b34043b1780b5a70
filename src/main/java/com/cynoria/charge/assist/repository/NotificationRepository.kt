/*
 * Contract for publishing notification data and observing it as an RxJava stream.
 */
package com.cynoria.charge.assist.repository

import com.cynoria.charge.assist.notifications.FirebaseService.NotificationData
import io.reactivex.Observable

interface NotificationRepository {
    val notifications: Observable<NotificationData>

    fun updateNotifications(notification: NotificationData)
}
