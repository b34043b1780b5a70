/*
 * Tracks whether a charge card was accepted, as a stream of ValidationStatus values starting at
 * Idle. startValidation publishes Waiting and schedules a delayed WorkManager job tagged
 * ValidationTimeoutWorker.TAG. A SESSION_STARTED notification with a session id, arriving while
 * that job is enqueued or running, publishes Validated and cancels the job. clear cancels the job
 * and returns to Idle, while triggerTimeout and triggerRetry only publish a status.
 */
package com.cynoria.charge.assist.repository

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.cynoria.charge.assist.models.enums.NotificationType
import com.cynoria.charge.assist.utils.CrashlyticsManager
import com.cynoria.charge.assist.utils.SharedPreferencesManager

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChargeCardValidationDataSource @Inject constructor(
    private val workManager: WorkManager,
    private val generalPreferenceManager: SharedPreferencesManager,
    notificationRepository: NotificationRepository
) :
    ChargeCardValidationRepository {


    /**
     * BehaviorSubject replays the latest status to each new subscriber; hide() keeps callers from
     * pushing values.
     */
    private val subject = BehaviorSubject.create<ChargeCardValidationRepository.ValidationStatus>()
    override val validationStatus: Observable<ChargeCardValidationRepository.ValidationStatus> = subject.hide()

    init {
        subject.onNext(ChargeCardValidationRepository.ValidationStatus.Idle)
        notificationRepository.notifications.doOnNext {
            // A notification counts only when it is SESSION_STARTED, carries a session id and a
            // timeout is still enqueued or running. An unknown type string is ignored.
            if (isWorkScheduled() && it.type == NotificationType.SESSION_STARTED.name && it.chargeSessionId != null) {
                subject.onNext(ChargeCardValidationRepository.ValidationStatus.Validated(it.chargeSessionId))
                workManager.cancelAllWorkByTag(ValidationTimeoutWorker.TAG)
            }
        }.subscribe()
    }

    /**
     * Blocks the calling thread on the WorkManager future. An empty list yields false, and a
     * failed or interrupted lookup is logged and also gives false, so the notification is ignored.
     */
    private fun isWorkScheduled(): Boolean {
        val status =
                workManager.getWorkInfosByTag(ValidationTimeoutWorker.TAG)
        return try {
            var running = false
            val workInfoList = status.get()
            for (workInfo in workInfoList) {
                val state = workInfo.state
                running = (state == WorkInfo.State.RUNNING || state == WorkInfo.State.ENQUEUED)
            }
            running
        } catch (e: ExecutionException) {
            CrashlyticsManager.getInstance().logException(e)
            false
        } catch (e: InterruptedException) {
            CrashlyticsManager.getInstance().logException(e)
            false
        }
    }

    /**
     * A stored timeout of 60, for example, fires the worker about a minute later unless a matching
     * session start cancels it first.
     */
    override fun startValidation(
        locationId: String,
        evseId: String
    ) {
        subject.onNext(
            ChargeCardValidationRepository.ValidationStatus.Waiting(
                locationId,
                evseId
            )
        )

        val data = Data.Builder()
        data.putString("KeyLocationId", locationId)
        data.putString("EvseId", evseId)

        // Cancelling first stops an earlier timeout from firing for a replaced request; pruneWork
        // then deletes finished work records.
        workManager.cancelAllWorkByTag(ValidationTimeoutWorker.TAG)
        workManager.pruneWork()
        workManager.enqueue(OneTimeWorkRequest.Builder(ValidationTimeoutWorker::class.java).addTag(
            ValidationTimeoutWorker.TAG
        )
            .setInitialDelay(
                generalPreferenceManager.getChargeCardValidationTimeout(),
                TimeUnit.SECONDS
            )
            .setInputData(data.build())
            .build())
    }

    override fun clear() {
        workManager.cancelAllWorkByTag(ValidationTimeoutWorker.TAG)
        subject.onNext(ChargeCardValidationRepository.ValidationStatus.Idle)
    }

    /**
     * Leaves the tagged work untouched; triggerRetry does the same, publishing Retry.
     */
    override fun triggerTimeout(
        locationId: String,
        evseId: String
    ) {
        subject.onNext(
            ChargeCardValidationRepository.ValidationStatus.TimedOut(
                locationId,
                evseId
            )
        )
    }

    override fun triggerRetry(
        locationId: String,
        evseId: String
    ) {
        subject.onNext(
            ChargeCardValidationRepository.ValidationStatus.Retry(
                locationId,
                evseId
            )
        )
    }
}
