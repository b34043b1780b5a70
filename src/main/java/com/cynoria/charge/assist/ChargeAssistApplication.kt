/*
 * Sets up process-wide services when the app starts: payment configuration, Firebase, notification
 * channels, and a hook that stops the injected duration manager whenever an activity stops. The
 * generated Hilt base injects the worker factory and duration manager. WorkManager gets its worker
 * factory from this class. The companion exposes the single instance, which is stored when the
 * object is constructed.
 */
package com.cynoria.charge.assist

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import com.cynoria.charge.assist.utils.DurationManager
import com.cynoria.charge.assist.utils.extensions.AVAILABILITY_CHANNEL_ID
import com.cynoria.charge.assist.utils.extensions.AVAILABILITY_CHANNEL_NAME
import com.cynoria.charge.assist.utils.extensions.DOWNLOAD_CHANNEL_ID
import com.cynoria.charge.assist.utils.extensions.DOWNLOAD_CHANNEL_NAME
import com.cynoria.charge.assist.utils.extensions.GENERAL_CHANNEL_ID
import com.cynoria.charge.assist.utils.extensions.GENERAL_CHANNEL_NAME
import com.cynoria.charge.assist.utils.extensions.RESERVATION_CHANNEL_ID
import com.cynoria.charge.assist.utils.extensions.STATUS_CHANNEL_ID
import com.cynoria.charge.assist.utils.extensions.STATUS_CHANNEL_NAME
import com.cynoria.charge.assist.utils.extensions.createChannel
import com.stripe.android.PaymentConfiguration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class ChargeAssistApplication : Hilt_ChargeAssistApplication(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var durationManager: DurationManager

    /**
     * The instance is stored at construction, before onCreate, so it can be read as soon as the
     * object exists. Reading instance before any application object is built throws, because the
     * lateinit field is still unset.
     */
    init {
        application = this
    }

    /**
     * WorkManager reads this configuration when it initializes. Passing HiltWorkerFactory lets
     * workers receive injected dependencies, so workerFactory must already be injected by then.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun onCreate() {
        // super.onCreate must run first, because the generated Hilt base injects the fields there
        // and the callback below reads durationManager.
        super.onCreate()
        initializeStripe()
        FirebaseApp.initializeApp(this)
        registerNotificationChannels()
        registerActivityLifecycleCallbacks(
            object : ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                // This fires for each activity that stops, including during moves between
                // activities, so stop may be called several times in a row.
                override fun onActivityStopped(activity: Activity) {
                    durationManager.stop()
                }
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            }
        )
    }

    private fun initializeStripe() {
        PaymentConfiguration.init(
            applicationContext,
            "YOUR_STRIPE_PUBLISHABLE_KEY"
        )
    }

    /**
     * This runs on every launch. Channels are keyed by their ID constants, so the same set of IDs
     * is registered each time.
     */
    private fun registerNotificationChannels() = with(NotificationManagerCompat.from(this)) {
        this.createChannel(
            channelId = AVAILABILITY_CHANNEL_ID,
            channelName = AVAILABILITY_CHANNEL_NAME
        )
        this.createChannel(
            channelId = DOWNLOAD_CHANNEL_ID,
            channelName = DOWNLOAD_CHANNEL_NAME
        )
        this.createChannel(
            channelId = STATUS_CHANNEL_ID,
            channelName = STATUS_CHANNEL_NAME
        )
        this.createChannel(
            channelId = GENERAL_CHANNEL_ID,
            channelName = GENERAL_CHANNEL_NAME
        )
        // Remove the old Channel3
        this.deleteNotificationChannel(RESERVATION_CHANNEL_ID)
    }

    companion object {
        /**
         * The field is set once in init and read only through instance.
         */
        private lateinit var application: ChargeAssistApplication
        val instance: ChargeAssistApplication get() = application
    }
}
