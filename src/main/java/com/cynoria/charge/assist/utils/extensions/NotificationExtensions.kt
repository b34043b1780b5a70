/*
 * Holds notification channel and id constants, and posts download notifications on the download
 * channel. A progress notification is posted first and later replaced by a ready notification with
 * a share action. createChannel must run before posting on Android O and later, because a
 * notification posted to a channel that does not exist is not shown there.
 */
package com.cynoria.charge.assist.utils.extensions

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.cynoria.charge.assist.R

const val GENERAL_NOTIFICATION_ID = 14

/**
 * Both download notifications use this id, so the ready notification replaces the progress one in
 * place.
 */
const val DOWNLOAD_NOTIFICATION_ID = 15

const val GENERAL_CHANNEL_ID = "com.cynoria.charge.assist.notificationChannel5"
const val GENERAL_CHANNEL_NAME = "General"

const val STATUS_CHANNEL_ID = "com.cynoria.charge.assist.notificationChannel1"
const val STATUS_CHANNEL_NAME = "Charge Status"

const val DOWNLOAD_CHANNEL_ID = "com.cynoria.charge.assist.notificationChannel6"
const val DOWNLOAD_CHANNEL_NAME = "Downloads"

const val AVAILABILITY_CHANNEL_ID = "com.cynoria.charge.assist.notificationChannel2"
const val AVAILABILITY_CHANNEL_NAME = "Charger Availability"

const val RESERVATION_CHANNEL_ID = "com.cynoria.charge.assist.notificationChannel3"

const val STATUS_NOTIFICATION_ID = 10

const val RECEIPT_REQUEST_CODE = 102

/**
 * An indeterminate bar (max 0, progress 0, indeterminate true) that is ongoing and not
 * auto-cancelled, so the user cannot swipe it away until the ready notification replaces it.
 */
fun NotificationManagerCompat.sendDownloadProgressNotification(appContext: Context, type: DownloadType) {
  NotificationCompat.Builder(appContext, DOWNLOAD_CHANNEL_ID)
    .setSmallIcon(R.drawable.ic_stat_name)
    .setLargeIcon(BitmapFactory.decodeResource(appContext.resources, R.mipmap.ic_launcher))
    .setContentTitle(appContext.getString(type.progressTitleRes))
    .setAutoCancel(false)
    .setOngoing(true)
    .setProgress(0, 0, true)
    .build().also { notification ->
      this.notify(DOWNLOAD_NOTIFICATION_ID, notification)
    }
}

fun NotificationManagerCompat.sendDownloadReadyNotification(appContext: Context, type: DownloadType, fileUri: Uri) {
  // Tapping the notification opens a share chooser for the PDF at fileUri. Because the request
  // code is fixed, FLAG_UPDATE_CURRENT makes each new notification reuse the same PendingIntent
  // with updated extras. FLAG_IMMUTABLE stops other apps from changing the intent.
  Intent().setAction(Intent.ACTION_SEND)
    .putExtra(Intent.EXTRA_STREAM, fileUri)
    .setType("application/pdf").also { intent ->
      PendingIntent.getActivity(appContext, RECEIPT_REQUEST_CODE,
        Intent.createChooser(intent, appContext.getString(type.chooserTextRes)),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
      ).also { pendingIntent ->
        NotificationCompat.Builder(appContext, DOWNLOAD_CHANNEL_ID)
          .setContentIntent(pendingIntent)
          .setSmallIcon(R.drawable.ic_stat_name)
          .setLargeIcon(BitmapFactory.decodeResource(appContext.resources, R.mipmap.ic_launcher))
          .setContentTitle(appContext.getString(type.notificationTitleRes))
          .setContentText(appContext.getString(type.notificationBodyRes))
          .setAutoCancel(true)
          .setOngoing(false)
          .build().also { notification ->
            this.notify(DOWNLOAD_NOTIFICATION_ID, notification)
          }
      }
    }
}

fun NotificationManagerCompat.createChannel(channelId: String, channelName: String) {
  // Notification channels exist only on API 26 and later, so older versions return without doing
  // anything.
  if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
  // Importance is high and lock-screen visibility is public, so these notifications can pop up and
  // show their content on the lock screen.
  NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH).also { chan ->
    chan.enableVibration(true)
    chan.setShowBadge(true)
    chan.enableLights(true)
    chan.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    this.createNotificationChannel(chan)
  }
}
