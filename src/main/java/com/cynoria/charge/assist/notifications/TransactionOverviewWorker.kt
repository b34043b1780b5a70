/*
 * Runs as a background WorkManager job that fetches a transaction overview PDF and saves it to
 * storage. doWork reads the input data into fields, posts a progress notification, then blocks on
 * the repository download. On success it saves the file, posts a ready notification and returns
 * the filename as output. parseData must fill the mutable filter fields before
 * downloadTransactionOverview or createFilename reads them, and sortDesc and isSingle throw if
 * read earlier. A failure in the download or in saving cancels the progress notification, logs the
 * error and returns failure with a reason name in the output.
 */
package com.cynoria.charge.assist.notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.PaymentMethodType
import com.cynoria.charge.assist.models.TransactionOverviewRequest
import com.cynoria.charge.assist.repository.ReceiptRepository
import com.cynoria.charge.assist.repository.StorageRepository
import com.cynoria.charge.assist.utils.CrashlyticsManager
import com.cynoria.charge.assist.utils.DEFAULT_FILTER_DAY
import com.cynoria.charge.assist.utils.DEFAULT_FILTER_MONTH
import com.cynoria.charge.assist.utils.DEFAULT_FILTER_YEAR
import com.cynoria.charge.assist.utils.extensions.DOWNLOAD_NOTIFICATION_ID
import com.cynoria.charge.assist.utils.extensions.DownloadType
import com.cynoria.charge.assist.utils.extensions.sendDownloadProgressNotification
import com.cynoria.charge.assist.utils.extensions.sendDownloadReadyNotification
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.properties.Delegates
import retrofit2.HttpException

/**
 * Built through assisted injection: WorkManager supplies the context and parameters, and the
 * dependency graph supplies the repositories and the crash logger.
 */
class TransactionOverviewWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted private val params: WorkerParameters,
    private val receiptRepository: ReceiptRepository,
    private val storageRepository: StorageRepository,
    private val crashlytics: CrashlyticsManager
) : Worker(appContext, params) {
    companion object {
        const val TAG = "TransactionOverviewWorker"

        private const val FILENAME_DATE_FORMAT = "yyyy-MM-dd-HH-mm-ss"

        /**
         * Input keys that callers put in the worker's input data; PAYMENT_METHOD_TYPE must hold
         * the exact name of a PaymentMethodType constant, because parseData passes it to valueOf.
         */
        const val PAYMENT_METHODS = "TransactionOverview:paymentMethods"
        const val DATE_RANGE_START = "TransactionOverview:dateRangeStart"
        const val DATE_RANGE_END = "TransactionOverview:dateRangeEnd"
        const val SESSION_ID = "TransactionOverview:sessionId"
        const val PAYMENT_METHOD_TYPE = "TransactionOverview:paymentMethodType"
        const val SORT_DESC = "TransactionOverview:sortDesc"

        /**
         * Output keys: FILENAME is set on success, and ERROR on failure holds a
         * TransactionOverviewFailType name.
         */
        const val FILENAME = "TransactionOverview:filename"
        const val ERROR = "TransactionOverview:error"
    }

    private var paymentMethodIds: String? = null
    private var dateRangeStart: String? = null
    private var dateRangeEnd: String? = null
    private var sessionId: String? = null
    private var paymentMethodType: PaymentMethodType? = null

    /**
     * Captured once when the worker is built, so every use of the export time in one filename
     * comes from the same instant.
     */
    private val exportDate = Calendar.getInstance().time
    /**
     * Delegates.notNull throws IllegalStateException if this is read before parseData assigns it.
     */
    private var sortDesc by Delegates.notNull<Boolean>()
    private var isSingle by Delegates.notNull<Boolean>()

    private val notificationManager by lazy { NotificationManagerCompat.from(appContext) }

    override fun doWork(): Result {
        parseData()
        showNotification()
        return downloadTransactionOverview()
    }

    /**
     * A missing key leaves its field null, while a missing SORT_DESC defaults to true.
     */
    private fun parseData() = params.inputData.run {
        paymentMethodIds = getString(PAYMENT_METHODS)
        dateRangeStart = getString(DATE_RANGE_START)
        dateRangeEnd = getString(DATE_RANGE_END)
        sessionId = getString(SESSION_ID)
        val pmType = getString(PAYMENT_METHOD_TYPE)
        paymentMethodType = if (pmType != null) PaymentMethodType.valueOf(pmType) else null
        sortDesc = getBoolean(SORT_DESC, true)

        // A session id marks a single-session export, so the filename uses the export time instead
        // of a date range.
        isSingle = sessionId != null
    }

    private fun showNotification() {
        notificationManager.sendDownloadProgressNotification(appContext, DownloadType.TransactionOverview)
    }

    private fun downloadTransactionOverview(): Result {
        val req = TransactionOverviewRequest(
            paymentMethodIds,
            dateRangeStart,
            dateRangeEnd,
            sessionId,
            paymentMethodType,
            sortDesc,
            isSingle
        )

        // blockingGet runs the request synchronously on the worker thread; any error, including an
        // HttpException, is turned into a failure result by workerFailed.
        val data = try {
            receiptRepository.downloadTransactionOverview(req)
                .blockingGet()
        } catch (t: Throwable) {
            return workerFailed(t)
        }

        // Building the filename, saving and notifying share one try, so a date that cannot be
        // parsed or a storage error also ends in a failure result.
        return try {
            val filename = createFilename()

            val uri = storageRepository.persistPdf(filename, data)
            notificationManager.sendDownloadReadyNotification(appContext, DownloadType.TransactionOverview, uri)

            val outputData = workDataOf(FILENAME to filename)
            Result.success(outputData)
        } catch (t: Throwable) {
            workerFailed(t)
        }
    }

    private fun createFilename(): String {
        val dateRangeStart = dateRangeStart
        val dateRangeEnd = dateRangeEnd

        // Range exports join two stamps with a double dash; a missing start falls back to the
        // default filter date, and a missing end falls back to the export time.
        val dateRange = if (isSingle) {
            getExportFormattedDate()
        } else {
            String.format(
                "%s--%s",
                getRangeFormattedDate(dateRangeStart) ?: getFallbackStartDate(),
                getRangeFormattedDate(dateRangeEnd) ?: getExportFormattedDate()
            )
        }

        return appContext.getString(R.string.transaction_overview_format, dateRange)
    }

    private fun getExportFormattedDate(): String {
        return SimpleDateFormat(FILENAME_DATE_FORMAT, Locale.getDefault()).format(exportDate)
    }

    private fun getFallbackStartDate(): String {
        // Builds midnight of the default filter date in the default time zone; the month follows
        // Calendar's zero-based numbering.
        return SimpleDateFormat(FILENAME_DATE_FORMAT, Locale.getDefault()).run {
            val cal = Calendar.getInstance(Locale.getDefault()).apply {
                set(DEFAULT_FILTER_YEAR, DEFAULT_FILTER_MONTH, DEFAULT_FILTER_DAY, 0, 0, 0)
                set(Calendar.MILLISECOND, 0)
                timeZone = TimeZone.getDefault()
            }
            format(cal.time)
        }
    }

    /**
     * Expects stamps with a numeric zone offset such as +0100 and reformats them in the device's
     * zone. A null input returns null, and text that does not match the pattern makes parse throw
     * ParseException.
     */
    private fun getRangeFormattedDate(rangeDate: String?): String? {
        return rangeDate?.let {
            val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            df.parse(it)?.let {
                SimpleDateFormat(FILENAME_DATE_FORMAT, Locale.getDefault()).format(it)
            }
        }
    }

    /**
     * Cancelling the shared download notification id removes the progress notification posted in
     * doWork. A 404 HTTP response maps to Error404, and any other error maps to Other.
     */
    private fun workerFailed(t: Throwable): Result {
        notificationManager.cancel(DOWNLOAD_NOTIFICATION_ID)
        crashlytics.logException(t)

        val outputData = workDataOf(
            ERROR to (if ((t as? HttpException)?.code() == 404) TransactionOverviewFailType.Error404 else TransactionOverviewFailType.Other).name
        )

        return Result.failure(outputData)
    }
}
