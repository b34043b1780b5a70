/*
 * Schedules RegistrationWorker as unique one-time work and checks a WorkInfo's output data for the
 * 404 failure marker.
 */
package com.cynoria.charge.assist.utils.extensions

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.cynoria.charge.assist.ChargeAssistApplication
import com.cynoria.charge.assist.notifications.RegistrationWorker
import com.cynoria.charge.assist.notifications.TransactionOverviewFailType

private const val AZURE_HUB_REGISTRATION = "azureHubRegistration"

fun launchAzureHubWorker() {
    val request = OneTimeWorkRequest.Builder(RegistrationWorker::class.java)
        .build()

    // REPLACE cancels a pending or running registration under the same name, so repeated calls
    // leave only the newest request.
    WorkManager.getInstance(ChargeAssistApplication.instance)
        .enqueueUniqueWork(
            AZURE_HUB_REGISTRATION,
            ExistingWorkPolicy.REPLACE,
            request,
        )
}

/**
 * True only when the stored string equals the Error404 enum name; a missing key gives null and so
 * false.
 */
fun WorkInfo.is404() =
    outputData.getString("TransactionOverview:error") == TransactionOverviewFailType.Error404.name
