/*
 * Robolectric tests for downloading a session's receipt and a transaction overview as PDFs into
 * the device's shared Downloads. Before each test, the nested Downloads provider is registered
 * under the MediaStore authority, so the app's inserts land in its static files map and its output
 * streams write to temporary files. downloadedPdf polls that map until an entry is no longer
 * pending and holds bytes, then checks the %PDF header. The UI tests start downloads from the
 * receipt row, the options sheet or the history export, then look for the completion notification
 * by title. The last test runs both workers directly and checks their success and failure results.
 */
package com.cynoria.charge.assist.session

import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.notifications.ReceiptWorker
import com.cynoria.charge.assist.notifications.TransactionOverviewWorker
import com.cynoria.charge.assist.stubs.server.StandInServer
import com.cynoria.charge.assist.widget.Alerts
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J23 a session's receipt and J22 a transaction overview, each downloaded by its worker into
 * Downloads with its notifications; the workers' success, 404 and other failures.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest : SessionAppTest() {

    /**
     * Runs before each test. The companion state in Downloads is static and would otherwise carry
     * files or the refuse flag from one test into the next. Registering the provider under
     * MediaStore.AUTHORITY makes the app's MediaStore calls reach it.
     */
    @Before
    fun deviceDownloads() {
        Downloads.files.clear()
        Downloads.refuse = false
        Robolectric.setupContentProvider(Downloads::class.java, MediaStore.AUTHORITY)
    }

    private fun notificationTitles(): List<String> {
        val nm = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Reads each posted notification's title from its extras, where Notification keeps it
        // under the android.title key (Notification.EXTRA_TITLE).
        return shadowOf(nm).allNotifications.map { it.extras.getCharSequence("android.title").toString() }
    }

    private fun openFromHistory(locationName: String) {
        view<View>(R.id.sessionsFragment).performClick()
        waitUntil("history") { currentDestination == R.id.sessionsFragment && hasText(locationName) }
        row(R.id.sessionsList, locationName).performClick()
        waitUntil("completed session") { currentDestination == R.id.completedSessionFragment && view<View>(R.id.completeSessionContent).isShown }
    }

    private fun downloadedPdf(nameStart: String): File {
        // An entry counts as done once the app has cleared IS_PENDING and written at least one
        // byte. An empty nameStart matches any file, which the overview tests rely on because they
        // don't know the file name.
        waitUntil("a PDF in Downloads named $nameStart...", 15_000) { Downloads.files.any { it.key.startsWith(nameStart) && it.value.isDone() } }
        // files keeps insertion order, so this takes the earliest entry whose name matches.
        val file = Downloads.files.entries.first { it.key.startsWith(nameStart) }.value.file
        // copyOf(4) pads a shorter file with zero bytes, so a file under four bytes fails the
        // comparison instead of throwing.
        assertEquals("%PDF", file.readBytes().copyOf(4).toString(Charsets.US_ASCII))
        return file
    }

    /** A past session paid with the Visa, opened from the history with its receipt row; returns its receipt number. */
    private fun openPastVisaSession(): String {
        launchAsGuest()
        val (visa, _) = seedWallet()
        val session = StandInServer.addPastSession(appToken, "NL-CYN-E0101", visa, System.currentTimeMillis() - 90 * 60_000L, 30)
        // The receipt number is read from the server before the screen opens, so the expected file
        // name can be built from it.
        val receiptNumber = ServerCalls.get("v1.0/session/status?appToken=$appToken&chargeSessionId=$session").get("receiptNumber").asString
        openFromHistory("Centraal Station Garage")
        waitUntil("receipt row") { view<View>(R.id.sessionReceiptWrapper).isShown }
        return receiptNumber
    }

    @Test
    fun theReceiptRowDownloadsTheReceiptIntoDownloads() {
        val receiptNumber = openPastVisaSession()
        view<View>(R.id.sessionReceiptWrapper).performClick()
        // Passing an empty second argument to receipt_file_format gives a prefix that the saved
        // file's name must start with.
        downloadedPdf(str(R.string.receipt_file_format, receiptNumber, ""))
        waitUntil("ready notification") { str(R.string.receipt_notification_complete_title) in notificationTitles() }
    }

    @Test
    fun theOptionsOfADirectPaySessionDownloadItsReceipt() {
        val receiptNumber = openPastVisaSession()
        openOptions()
        assertEquals(str(R.string.download_receipt), text(R.id.receiptButton))
        view<View>(R.id.receiptButton).performClick()
        downloadedPdf(str(R.string.receipt_file_format, receiptNumber, ""))
    }

    @Test
    fun theOptionsOfAChargeCardSessionDownloadItsTransactionOverview() {
        launchAsGuest()
        val (_, card) = seedWallet()
        StandInServer.addPastSession(appToken, "NL-CYN-E0101", card, System.currentTimeMillis() - 90 * 60_000L, 30)
        openFromHistory("Centraal Station Garage")
        // a charge card's issuer bills the session: no receipt, the overview instead
        openOptions()
        // For a charge-card session, the same receiptButton is labelled for the overview instead
        // of the receipt.
        assertEquals(str(R.string.download_overview), text(R.id.receiptButton))
        view<View>(R.id.receiptButton).performClick()
        downloadedPdf("")
        waitUntil("ready notification") { str(R.string.transaction_notification_complete_title) in notificationTitles() }
    }

    @Test
    fun theHistoryExportsATransactionOverviewIntoDownloads() {
        launchAsGuest()
        val (visa, card) = seedWallet()
        // One Visa session from 26 hours ago and one card session from 90 minutes ago give the
        // export two sessions paid in different ways.
        StandInServer.addPastSession(appToken, "NL-CYN-E0101", visa, System.currentTimeMillis() - 26 * 60 * 60_000L, 30)
        StandInServer.addPastSession(appToken, "NL-CYN-E0201", card, System.currentTimeMillis() - 90 * 60_000L, 30)
        view<View>(R.id.sessionsFragment).performClick()
        waitUntil("history") { currentDestination == R.id.sessionsFragment && hasText("Museumplein Fast Hub") }
        view<View>(R.id.backIconLayout).performClick()
        waitUntil("overview screen") { currentDestination == R.id.transactionOverviewFragment }
        view<View>(R.id.button).performClick()
        waitUntil("overview screen closed") { currentDestination == R.id.sessionsFragment }
        downloadedPdf("")
        waitUntil("ready notification") { str(R.string.transaction_notification_complete_title) in notificationTitles() }
    }

    @Test
    fun exportingAnEmptyHistoryReportsTheFailedDownload() {
        launchAsGuest()
        seedWallet()
        view<View>(R.id.sessionsFragment).performClick()
        waitUntil("history") { currentDestination == R.id.sessionsFragment && view<View>(R.id.backIconLayout).isShown }
        view<View>(R.id.backIconLayout).performClick()
        waitUntil("overview screen") { currentDestination == R.id.transactionOverviewFragment }
        view<View>(R.id.button).performClick()
        // With no sessions, the export ends in the failed-download alert, and nothing is ever
        // inserted into Downloads.
        waitForAlert(Alerts.FailedToDownloadTransactionOverview)
        assertTrue(Downloads.files.isEmpty())
    }

    @Test
    fun workersReportSuccess404AndOtherFailures() {
        launchAsGuest()
        val (visa, card) = seedWallet()
        val paid = StandInServer.addPastSession(appToken, "NL-CYN-E0101", visa, System.currentTimeMillis() - 90 * 60_000L, 30)
        val byCard = StandInServer.addPastSession(appToken, "NL-CYN-E0101", card, System.currentTimeMillis() - 50 * 60_000L, 30)

        // Each lambda runs a worker through runWorker with its input data. The receipt number R1
        // is passed in, so the success check below builds the expected file name prefix from it.
        val receipt = { id: String -> runWorker(ReceiptWorker::class.java, workDataOf(ReceiptWorker.SESSION_ID to id, ReceiptWorker.RECEIPT_NUMBER to "R1")) }
        val overview = { id: String -> runWorker(TransactionOverviewWorker::class.java, workDataOf(TransactionOverviewWorker.SESSION_ID to id)) }

        val ok = receipt(paid)
        assertTrue(ok is ListenableWorker.Result.Success)
        assertTrue(ok.outputData.getString(ReceiptWorker.FILENAME)!!.startsWith(str(R.string.receipt_file_format, "R1", "")))
        assertTrue(overview(byCard) is ListenableWorker.Result.Success)

        // a charge-card session has no receipt
        assertEquals(ListenableWorker.Result.failure(workDataOf(ReceiptWorker.ERROR to "Single404")), receipt(byCard))
        // nothing to export: an unknown session
        assertEquals(ListenableWorker.Result.failure(workDataOf(TransactionOverviewWorker.ERROR to "Error404")), overview("CS-999999"))

        // the device's Downloads refuse the file
        Downloads.refuse = true
        // With refuse set, insert returns null. Both workers then report the Other error, not a
        // 404.
        assertEquals(ListenableWorker.Result.failure(workDataOf(ReceiptWorker.ERROR to "Other")), receipt(paid))
        assertEquals(ListenableWorker.Result.failure(workDataOf(TransactionOverviewWorker.ERROR to "Other")), overview(byCard))
    }

    /** The device's shared Downloads (MediaStore) as far as the app uses it: rows with a name and a file, pending while written. */
    class Downloads : ContentProvider() {
        /**
         * Pending follows the IS_PENDING value from insert and any later update.
         */
        class Entry(val file: File, var pending: Boolean) { fun isDone() = !pending && file.length() > 0 }

        companion object {
            /**
             * Keyed by display name, so a second insert with the same name replaces the earlier
             * entry. It is static so tests can read what the app stored, and deviceDownloads
             * clears it.
             */
            val files = LinkedHashMap<String, Entry>()
            /** When set, no file can be stored (as with full or unmounted storage). */
            var refuse = false
        }

        /**
         * Maps the row id at the end of each returned Uri back to a display name. Ids start at 1
         * and grow by one with each insert on this provider instance.
         */
        private val byId = LinkedHashMap<Long, String>()

        override fun onCreate() = true

        override fun insert(uri: Uri, values: ContentValues?): Uri? {
            if (refuse) return null
            val name = values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
            // Each row gets its own temporary file, deleted when the JVM exits. A row inserted
            // with IS_PENDING 1 stays pending until update sets it to another value.
            val entry = Entry(File.createTempFile("download", ".pdf").apply { deleteOnExit() }, values.getAsInteger(MediaStore.MediaColumns.IS_PENDING) == 1)
            files[name] = entry
            val id = byId.size + 1L
            byId[id] = name
            // Registering an output stream supplier for the returned Uri makes the app's
            // openOutputStream on it write into the entry's temporary file.
            return Uri.withAppendedPath(uri, id.toString()).also {
                shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { FileOutputStream(entry.file) }
            }
        }

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
            // Finds the row by the id at the end of the Uri; an unknown id changes nothing and
            // returns 0. Only IS_PENDING is applied, and any other column is ignored.
            val entry = files[byId[uri.lastPathSegment!!.toLong()]] ?: return 0
            values?.getAsInteger(MediaStore.MediaColumns.IS_PENDING)?.let { entry.pending = it == 1 }
            return 1
        }

        /**
         * Queries, deletes and type lookups get fixed answers: no cursor, nothing deleted, and
         * always the PDF type.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String = "application/pdf"
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    }
}
