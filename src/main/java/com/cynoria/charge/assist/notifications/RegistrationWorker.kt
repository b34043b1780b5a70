/*
 * Registers the FCM token stored in preferences with an Azure Notification Hub, along with the
 * tags stored in preferences. Any Exception thrown during registration is printed, logged to
 * Crashlytics and turned into a failed result. When no token is stored, nothing is registered and
 * the work still succeeds.
 */
package com.cynoria.charge.assist.notifications

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cynoria.charge.assist.utils.CrashlyticsManager
import com.cynoria.charge.assist.utils.SharedPreferencesManager
import com.microsoft.windowsazure.messaging.NotificationHub
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class RegistrationWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted private val params: WorkerParameters,
    private val preferences: SharedPreferencesManager,
    private val crashlytics: CrashlyticsManager
) : Worker(appContext, params) {

    override fun doWork(): Result {
        return try {
            registerWithAzureHub()
            Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            crashlytics.logException(e)
            Result.failure()
        }
    }

    private fun registerWithAzureHub() {
        val fcmToken = preferences.getFcmToken()
        if (fcmToken != null) {
            val hub = NotificationHub(
                "example-notificationhub",
                "Endpoint=sb://notificationhub.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=<SHARED_ACCESS_KEY>",
                appContext
            )

            val tags = preferences.getTags()
            // The tags are sent as one comma-separated string, for example the list [a, b] becomes
            // "a,b".
            hub.register(fcmToken, tags.joinToString(","))
        }
    }
}
