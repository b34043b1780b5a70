/*
 * A single shared event stream for session options. Each method pushes one SessionOptionsEvent
 * into a PublishSubject. A subscriber receives only the events sent after it subscribed, and
 * nothing is buffered or replayed. Because the class is a singleton, every injected user shares
 * the same stream.
 */
package com.cynoria.charge.assist.ui.options

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionOptionsDataSource @Inject constructor() : SessionOptionsRepository {

    private val subject = PublishSubject.create<SessionOptionsEvent>()

    /**
     * hide() exposes only the Observable side, so consumers cannot cast it back to the subject and
     * emit their own events.
     */
    override val events: Observable<SessionOptionsEvent> = subject.hide()

    override fun refresh() {
        subject.onNext(SessionOptionsEvent.Refresh)
    }

    override fun openLocation() {
        subject.onNext(SessionOptionsEvent.OpenLocation)
    }

    override fun autoCharge(enable: Boolean) {
        subject.onNext(SessionOptionsEvent.AutoCharge(enable))
    }

    override fun downloadReceipt(receiptNumber: String) {
        subject.onNext(SessionOptionsEvent.DownloadReceipt(receiptNumber))
    }

    override fun downloadTransactionOverview() {
        subject.onNext(SessionOptionsEvent.DownloadTransactionOverview)
    }
}
