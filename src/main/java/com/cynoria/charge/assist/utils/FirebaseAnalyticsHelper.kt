/*
 * Sends app analytics to Firebase Analytics as named events with small parameter bundles,
 * implementing the shared AnalyticsHelper interface. Screen views, UI events, dialogs and errors
 * are logged at once. Unique events keep a start time in memory from startTrackingUniqueEvent
 * until finishTrackingUniqueEvent logs the elapsed time and drops the entry. Instances come from
 * the companion SingletonHolder, which is given the private constructor.
 */
package com.cynoria.charge.assist.utils

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.cynoria.charge.assist.models.UniqueEvent
import com.cynoria.shared.analytics.AnalyticsHelper
import com.cynoria.shared.analytics.AnalyticsHelper.Dialog
import com.cynoria.shared.analytics.AnalyticsHelper.Events
import com.cynoria.shared.analytics.AnalyticsHelper.Priority
import com.cynoria.shared.analytics.AnalyticsHelper.Screens
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date

class FirebaseAnalyticsHelper private constructor(@ApplicationContext context: Context) :
    AnalyticsHelper {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    /**
     * Start times keyed by id and event label; entries live only in memory for this instance.
     */
    private val uniqueEvents = hashMapOf<UniqueEvent, Date>()

    companion object : SingletonHolder<FirebaseAnalyticsHelper, Context>(::FirebaseAnalyticsHelper)

    override fun logScreenView(container: Any, screenName: Screens) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME to screenName.label,
            FirebaseAnalytics.Param.SCREEN_CLASS to container::class.java.simpleName
        ))
    }

    override fun logUiEvent(event: Events, parameter: String?) {
        // A null parameter sends the event with no bundle.
        val additionalParams = parameter?.let { bundleOf(FirebaseAnalytics.Param.ITEM_ID to it) }
        firebaseAnalytics.logEvent(event.label, additionalParams)
    }

    override fun logDialogEvent(dialog: Dialog) {
        firebaseAnalytics.logEvent(dialog.label, bundleOf())
    }

    /**
     * Logged under the AppNonFatalError event; a null message or error leaves its key out.
     */
    override fun logError(priority: Priority, message: String?, error: String?) {
        val params = bundleOf()
        message?.let { params.putString("Message", it) }
        error?.let { params.putString("Error", it) }
        firebaseAnalytics.logEvent(Events.AppNonFatalError.label, params)
    }

    override fun startTrackingUniqueEvent(id: String, name: Events) {
        uniqueEvents[UniqueEvent(id, name.label)] = Date()
    }

    override fun finishTrackingUniqueEvent(eventId: String) {
        val filteredList = uniqueEvents.filter {
            it.key.id == eventId
        }
        // Logs only when exactly one entry has this id; with none or several, nothing is sent and
        // the entries stay.
        if (filteredList.size == 1) {
            val eventEntry = filteredList.entries.first()
            // elapsedTime is milliseconds as text: started at 1000 ms and finished at 3500 ms
            // gives "2500".
            val params = bundleOf(
                "id" to eventEntry.key.id,
                "elapsedTime" to (Date().time - eventEntry.value.time).toString()
                )
            firebaseAnalytics.logEvent(eventEntry.key.name, params)
            uniqueEvents.remove(eventEntry.key)
        }
    }
}
