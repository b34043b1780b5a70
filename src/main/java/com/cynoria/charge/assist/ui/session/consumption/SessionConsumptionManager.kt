/*
 * Holds one app-wide relay for the chosen SessionUsage. update pushes into a PublishSubject, so
 * subscribers receive only choices made after they subscribe.
 */
package com.cynoria.charge.assist.ui.session.consumption

import com.cynoria.charge.assist.ui.session.SessionUsage
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionConsumptionManager @Inject constructor() {
    private val subject = PublishSubject.create<SessionUsage>()
    /**
     * hide stops callers from casting back to the subject and emitting values themselves.
     */
    val consumption: Observable<SessionUsage> = subject.hide()

    fun update(type: SessionUsage) {
        subject.onNext(type)
    }
}
