/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed token is saved to preferences and the
 * hub worker is launched. Each data message is unpacked into NotificationData and passed to the
 * notification repository, then its type string decides whether a system notification is posted.
 * Availability messages clear that location's reminder and post one notification per location,
 * while other recognised types post on the status channel under one fixed id. Both paths wrap a
 * MainActivity intent carrying the payload fields in an immutable PendingIntent and build the
 * notification through createNotification.
 */
package com.cynoria.charge.assist.notifications

import android.app.Notification
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.BigTextStyle
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.enums.NotificationType
import com.cynoria.charge.assist.repository.NotificationRepository
import com.cynoria.charge.assist.ui.MainActivity
import com.cynoria.charge.assist.utils.AlertStore
import com.cynoria.charge.assist.utils.SharedPreferencesManager
import com.cynoria.charge.assist.utils.extensions.AVAILABILITY_CHANNEL_ID
import com.cynoria.charge.assist.utils.extensions.GENERAL_CHANNEL_ID
import com.cynoria.charge.assist.utils.extensions.GENERAL_CHANNEL_NAME
import com.cynoria.charge.assist.utils.extensions.GENERAL_NOTIFICATION_ID
import com.cynoria.charge.assist.utils.extensions.STATUS_CHANNEL_ID
import com.cynoria.charge.assist.utils.extensions.STATUS_CHANNEL_NAME
import com.cynoria.charge.assist.utils.extensions.STATUS_NOTIFICATION_ID
import com.cynoria.charge.assist.utils.extensions.launchAzureHubWorker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FirebaseService : Hilt_FirebaseService() {

    @Inject
    lateinit var notificationManager: NotificationManagerCompat

    @Inject
    lateinit var alertStore: AlertStore

    @Inject
    lateinit var preferences: SharedPreferencesManager

    @Inject
    lateinit var notificationRepository: NotificationRepository

    /**
     * Runs each time FCM issues a token; the token is stored in preferences before
     * launchAzureHubWorker is called.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        preferences.setFcmToken(token)
        launchAzureHubWorker()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Every field comes from the data payload only; a missing key yields null and nothing is
        // validated here.
        val notificationData = NotificationData(
            message = remoteMessage.data[NOTIFICATION_MESSAGE],
            type = remoteMessage.data[NOTIFICATION_TYPE],
            evseId = remoteMessage.data[NOTIFICATION_EVSE_ID],
            locationId = remoteMessage.data[NOTIFICATION_LOCATION_ID],
            chargeSessionId = remoteMessage.data[NOTIFICATION_CHARGESESSION_ID]
        )

        // The repository sees every message, including types that show nothing and messages with
        // no type at all.
        notificationRepository.updateNotifications(notificationData)

        // Branches on the raw type string compared against enum names; null has its own branch, so
        // it never reaches valueOf below.
        when (notificationData.type) {
            NotificationType.HEALTH_ISSUE_CREATED.name,
            NotificationType.HEALTH_ISSUE_REMOVED.name,
            NotificationType.SESSION_CHANGED.name,
            null -> {
                // no notification is shown for these types
            }
            NotificationType.EVSE_AVAILABLE.name -> sendAvailabilityNotification(message = notificationData.message, locationId = notificationData.locationId, evseUid = notificationData.evseId)
            else -> {
                // valueOf throws IllegalArgumentException for a name outside the enum, so only
                // names accepted by has get through and the rest are dropped silently; the !!
                // never meets null because the null branch matched first.
                if (NotificationType.has(notificationData.type)) {
                    sendStatusNotification(
                        type = NotificationType.valueOf(notificationData.type!!),
                        message = notificationData.message,
                        locationId = notificationData.locationId,
                        evseId = notificationData.evseId,
                        chargeSessionId = notificationData.chargeSessionId
                    )
                }
            }
        }
    }

    private fun sendAvailabilityNotification(message: String?, locationId: String?, evseUid: String?) {
        // If any field is missing, the message is dropped and the reminder below is left in place.
        if (message == null || locationId == null || evseUid == null) return

        // Clears this location's reminder once its availability alert has arrived.
        alertStore.removeReminder(locationId)

        val intent = Intent(this, MainActivity::class.java)
            .putExtra(NOTIFICATION_TYPE, NotificationType.EVSE_AVAILABLE.name)
            .putExtra(NOTIFICATION_LOCATION_ID, locationId)
            .putExtra(NOTIFICATION_EVSE_ID, evseUid)

        intent.flags = FLAG_ACTIVITY_CLEAR_TOP

        // locationId.hashCode() is both request code and notification id, so each location gets
        // its own notification and PendingIntent, and a repeat alert for the same location
        // replaces the earlier one with refreshed extras.
        val pendingIntent = PendingIntent.getActivity(
            this@FirebaseService,
            locationId.hashCode(),
            intent,
            FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
        )

        notificationManager.notify(
            locationId.hashCode(),
            createNotification(pendingIntent = pendingIntent, channelId = AVAILABILITY_CHANNEL_ID, title = getString(R.string.location_alert), message = message)
        )
    }

    private fun sendStatusNotification(type: NotificationType, message: String?, locationId: String?, evseId: String?, chargeSessionId: String?) {
        val notificationConfig = NotificationConfig(
            notificationId = STATUS_NOTIFICATION_ID,
            channelId = STATUS_CHANNEL_ID,
            channelName = STATUS_CHANNEL_NAME
        )

        // isPnCAvailable is true only for VID_AVAILABLE, false for every other status type.
        val intent = Intent(this, MainActivity::class.java)
            .putExtra(NOTIFICATION_TYPE, type.name)
            .putExtra(NOTIFICATION_LOCATION_ID, locationId)
            .putExtra(NOTIFICATION_EVSE_ID, evseId)
            .putExtra(NOTIFICATION_CHARGESESSION_ID, chargeSessionId)
            .putExtra(NOTIFICATION_IS_PNC_AVAILABLE, type.name == NotificationType.VID_AVAILABLE.name)

        intent.flags = FLAG_ACTIVITY_CLEAR_TOP

        // Request code 0 is shared by all status notifications, so FLAG_UPDATE_CURRENT rewrites
        // that one PendingIntent with the latest message's extras.
        val pendingIntent = PendingIntent.getActivity(
            this@FirebaseService,
            0,
            intent,
            FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
        )

        // The fixed STATUS_NOTIFICATION_ID makes a new status message replace the one shown
        // instead of stacking; the title comes from the type, the body from the payload.
        notificationManager.notify(
            notificationConfig.notificationId,
            createNotification(pendingIntent = pendingIntent, channelId = notificationConfig.channelId, title = type.getMessage(this@FirebaseService), message = message)
        )
    }

    /**
     * setAutoCancel dismisses the notification when tapped, and the same message fills both the
     * collapsed text and the expanded BigTextStyle text.
     */
    private fun createNotification(pendingIntent: PendingIntent, channelId: String, title: String?, message: String?): Notification {
        return NotificationCompat
            .Builder(this, channelId)
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.ic_stat_name)
            .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.mipmap.ic_launcher))
            .setAutoCancel(true)
            .setContentTitle(title)
            .setStyle(BigTextStyle().bigText(message))
            .setContentText(message)
            .build()
    }

    data class NotificationData(
        val message: String?,
        val type: String?,
        val chargeSessionId: String?,
        val locationId: String?,
        val evseId: String?,
    )

    private data class NotificationConfig(
        val notificationId: Int = GENERAL_NOTIFICATION_ID,
        val channelId: String = GENERAL_CHANNEL_ID,
        val channelName: String = GENERAL_CHANNEL_NAME
    )

    /**
     * The same keys name the FCM data fields and the extras put on the MainActivity intent.
     */
    companion object Constants {
        const val NOTIFICATION_TYPE = "type"
        const val NOTIFICATION_MESSAGE = "msg"
        const val NOTIFICATION_LOCATION_ID = "locationId"
        const val NOTIFICATION_EVSE_ID = "evseUid"
        const val NOTIFICATION_CHARGESESSION_ID = "chargeSessionId"
        const val NOTIFICATION_IS_PNC_AVAILABLE = "isPnCAvailable"
    }
}
