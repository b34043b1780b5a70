/*
 * Runs as a WorkManager job that tells ChargeCardValidationRepository that validation for one
 * location and EVSE has timed out. Both ids arrive in the job's input data under the companion
 * keys.
 */
package com.cynoria.charge.assist.repository

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class ValidationTimeoutWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted private val params: WorkerParameters,
    private val chargeCardValidationRepository: ChargeCardValidationRepository
) : Worker(appContext, params) {

    companion object {
        const val TAG = "ValidationWorker"

        const val KEY_LOCATION_ID = "KeyLocationId"
        const val KEY_EVSE_ID = "EvseId"
    }

    override fun doWork(): Result {
        // A missing id throws IllegalStateException, so the work fails instead of triggering a
        // timeout.
        val locationId = checkNotNull(inputData.getString(KEY_LOCATION_ID)) {
            "A locationId is required for charge card validation"
        }

        val evseId = checkNotNull(inputData.getString(KEY_EVSE_ID)) {
            "An evseId is required for charge card validation"
        }
        chargeCardValidationRepository.triggerTimeout(locationId, evseId)

        return Result.success()
    }
}
