/*
 * Background work job that cancels the stored alert for one location. It reads the location id
 * from its input data, asks AlertRepository to cancel it, logs a low-priority analytics event and
 * reports success.
 */
package com.cynoria.charge.assist.notifications

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cynoria.charge.assist.repository.AlertRepository
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class AlertWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted private val params: WorkerParameters,
    private val alertRepository: AlertRepository,
    private val analytics: AnalyticsHelper
) : Worker(appContext, params) {

    override fun doWork(): Result {
        alertRepository.cancel(locationId)
        analytics.logError(AnalyticsHelper.Priority.LOW, "Reminder was auto-cancelled")
        return Result.success()
    }

    /**
     * Read inside doWork: if the input data lacks LOCATION_ID, checkNotNull throws
     * IllegalStateException out of doWork, so whoever enqueues this job must supply that key.
     */
    private val locationId: String
        get() = checkNotNull(params.inputData.getString(LOCATION_ID)) { "locationId is required" }

    companion object {
        const val TAG = "AlertWorker"
        const val LOCATION_ID = "${TAG}:locationId"
    }
}
