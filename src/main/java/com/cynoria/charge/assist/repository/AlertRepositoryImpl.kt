package com.cynoria.charge.assist.repository

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.cynoria.charge.assist.notifications.AlertWorker
import com.cynoria.charge.assist.utils.AlertStore
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AlertRepositoryImpl @Inject constructor(
    private val workManager: WorkManager,
    private val alertStore: AlertStore
) : AlertRepository {

    override fun scheduleAutoCancel(locationId: String) {
        // A location that already has a reminder keeps its first request, so repeat calls do
        // nothing.
        if (alertStore.hasReminder(locationId)) return
        val request = OneTimeWorkRequestBuilder<AlertWorker>()
            .addTag("AlertWorker")
            .setInitialDelay(AUTO_CANCEL_ALERT_TIME_IN_HOURS, TimeUnit.HOURS)
            .setInputData(workDataOf("AlertWorker:locationId" to locationId))
            .build()
        // One unique work per location, so each timer runs on its own and cancelling one leaves
        // the other locations' timers alone; a new request replaces an older one of its location.
        workManager.enqueueUniqueWork("AlertWorker:$locationId", ExistingWorkPolicy.REPLACE, request)
        // The work id is stored so cancel can find this request by location.
        alertStore.addReminder(locationId, request.id.toString())
    }

    override fun cancel(locationId: String) {
        val requestId = alertStore.getWorkId(locationId)
        // With no stored id nothing is scheduled, so the call does nothing.
        if (requestId != null) {
            workManager.cancelWorkById(UUID.fromString(requestId))
            alertStore.removeReminder(locationId)
        }
    }
}
