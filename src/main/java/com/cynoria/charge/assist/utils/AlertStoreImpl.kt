/*
 * Stores reminders in a private shared-preferences file, one string entry per location id holding
 * its work id. After each write it pushes an event to a subject. As a singleton, every caller
 * shares the same file handle and subject, so all subscribers see changes made anywhere.
 */
package com.cynoria.charge.assist.utils

import android.content.Context
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.cynoria.shared.result.Event
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AlertStoreImpl @Inject constructor(
    @ApplicationContext appContext: Context
) : AlertStore {

    /**
     * A BehaviorSubject replays the latest event to each new subscriber.
     */
    private val _alert = BehaviorSubject.create<Event<AlertEvent>>()
    /**
     * Hidden so callers can observe but not emit.
     */
    override val alert: Observable<Event<AlertEvent>> = _alert.hide()

    private val preferences =
        RxSharedPreferences.create(appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE))

    override fun addReminder(locationId: String, workId: String) {
        // Adding again for the same location overwrites the stored work id and still emits Added.
        preferences.getString(locationId).set(workId)
        _alert.onNext(Event(AlertEvent.Added))
    }

    override fun removeReminder(locationId: String) {
        // Removing a location with no entry still emits Removed.
        preferences.getString(locationId).delete()
        _alert.onNext(Event(AlertEvent.Removed))
    }

    override fun hasReminder(locationId: String) = preferences.getString(locationId).isSet

    override fun getWorkId(locationId: String): String? {
        // Checked first so a missing entry gives null rather than the preference's default value.
        return if (hasReminder(locationId)) {
            preferences.getString(locationId).get()
        } else {
            null
        }
    }
}
