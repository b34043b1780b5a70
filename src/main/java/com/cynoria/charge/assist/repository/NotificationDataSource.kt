/*
 * Relays notification data through a PublishSubject. Each item reaches only observers subscribed
 * when updateNotifications runs, and late subscribers get no replay. hide() exposes the stream as
 * a plain Observable.
 */
package com.cynoria.charge.assist.repository

import com.cynoria.charge.assist.notifications.FirebaseService.NotificationData
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationDataSource @Inject constructor() : NotificationRepository {
    private val subject: PublishSubject<NotificationData> = PublishSubject.create()
    override val notifications: Observable<NotificationData> = subject.hide()

    override fun updateNotifications(notification: NotificationData) = subject.onNext(notification)
}
