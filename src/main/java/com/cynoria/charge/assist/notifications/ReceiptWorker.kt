/*
 * Downloads a receipt PDF for a session id passed in the work input, saves it through the storage
 * repository, and posts a progress notification and then a ready notification. doWork runs three
 * steps in a fixed order: parseData fills the two lateinit fields, then the progress notification
 * is shown, then the download runs. The download and file naming read those fields, so parseData
 * must come first. On success the saved filename is returned under FILENAME. On any throwable the
 * progress notification is cancelled and the fail type's name is returned under ERROR.
 */
package com.cynoria.charge.assist.notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.repository.ReceiptRepository
import com.cynoria.charge.assist.repository.StorageRepository
import com.cynoria.charge.assist.utils.CrashlyticsManager
import com.cynoria.charge.assist.utils.extensions.DOWNLOAD_NOTIFICATION_ID
import com.cynoria.charge.assist.utils.extensions.DownloadType
import com.cynoria.charge.assist.utils.extensions.sendDownloadProgressNotification
import com.cynoria.charge.assist.utils.extensions.sendDownloadReadyNotification
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReceiptWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted private val params: WorkerParameters,
    private val receiptRepository: ReceiptRepository,
    private val storageRepository: StorageRepository,
    private val crashlytics: CrashlyticsManager
) : Worker(appContext, params) {

    private val notificationManager: NotificationManagerCompat by lazy {
        NotificationManagerCompat.from(appContext)
    }

    /**
     * Set only by parseData. Reading either field before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sessionId: String
    private lateinit var receiptNumber: String

    /**
     * parseData runs outside the try in downloadReceipt, so a missing input key throws out of
     * doWork instead of producing a failure result with ERROR data.
     */
    override fun doWork(): Result {
        parseData()
        showNotification()
        return downloadReceipt()
    }

    private fun parseData() {
        sessionId = params.inputData.getString(SESSION_ID) ?: throw IllegalStateException("sessionId is required")
        receiptNumber = params.inputData.getString(RECEIPT_NUMBER) ?: throw IllegalStateException("receiptNumber is required")
    }

    private fun showNotification() {
        notificationManager.sendDownloadProgressNotification(appContext, DownloadType.Receipt)
    }

    private fun downloadReceipt(): Result {
        return try {
            val response = receiptRepository
                .downloadReceipt(sessionId)
                .blockingGet()

            val filename = createFilename()
            val uri = storageRepository.persistPdf(filename, response)
            notificationManager.sendDownloadReadyNotification(appContext, DownloadType.Receipt, uri)

            Result.success(workDataOf(FILENAME to filename))
        } catch (e: Throwable) {
            getWorkerFailed(e)
        }
    }

    private fun createFilename(): String {
        val formattedDate = getExportFormattedDate()
        // The string resource gets the receipt number as its first argument and the timestamp as
        // its second.
        return appContext.getString(
            R.string.receipt_file_format,
            receiptNumber,
            formattedDate
        )
    }

    private fun getWorkerFailed(e: Throwable): Result {
        // 15 is the id of the download progress notification
        notificationManager.cancel(DOWNLOAD_NOTIFICATION_ID)
        crashlytics.logException(e)
        // Only an HttpException with code 404 maps to Single404. A 500 response, or a non-HTTP
        // error whose status code is null, maps to Other.
        val statusCode = (e as? HttpException)?.code()
        val isSingle404 = statusCode == 404
        val failType = if (isSingle404) ReceiptFailType.Single404 else ReceiptFailType.Other
        return Result.failure(workDataOf(ERROR to failType.name))
    }

    private fun getExportFormattedDate(): String {
        return SimpleDateFormat(FILENAME_DATE_FORMAT, Locale.getDefault())
            .format(Date())
    }

    companion object {
        const val TAG = "ReceiptWorker"
        const val SESSION_ID = "Receipt:sessionId"
        const val RECEIPT_NUMBER = "Receipt:receiptNumber"
        const val FILENAME = "Receipt:filename"
        const val ERROR = "Receipt:error"

        /**
         * Fields are zero-padded and in 24-hour time, so saved names for the same receipt number
         * sort by when they were created.
         */
        private const val FILENAME_DATE_FORMAT = "yyyy-MM-dd-HH-mm-ss"
    }
}
