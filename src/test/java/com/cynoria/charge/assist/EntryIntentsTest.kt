/*
 * Hands intents other than the launcher's to a MainActivity that is already running, then checks
 * where navigation ends up. Deep links, launcher shortcuts and the content intents of
 * notifications all go through `open`, which calls `newIntent` and idles the looper once.
 * Navigation completes asynchronously, so each check waits with `waitUntil` on the current
 * destination, on the requests StandInServer received, or on the toasts shown. The push tests
 * drive the app's Firebase service. One of them runs the queued registration work by hand with the
 * app's own worker factory and reads the registration the notification hub keeps. One test
 * destroys the activity and builds a new one from a shortcut, covering a cold start.
 */
package com.cynoria.charge.assist

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.cynoria.charge.assist.notifications.RegistrationWorker
import com.cynoria.charge.assist.stubs.server.StandInServer
import com.cynoria.charge.assist.ui.MainActivity
import com.microsoft.windowsazure.messaging.NotificationHub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.UUID
import java.util.concurrent.Executors

/**
 * The ways into the app besides its launcher icon, each delivered to the running app: deep links
 * (J36), launcher shortcuts (J37) and push messages with their notifications (J38), and a shortcut
 * that starts the app.
 */
@RunWith(RobolectricTestRunner::class)
class EntryIntentsTest : ShellAppTest() {

    /**
     * `newIntent` delivers the intent as onNewIntent to the live activity. `idle()` with zero
     * milliseconds only runs tasks already queued, which is why callers still wait for the
     * outcome.
     */
    private fun open(intent: Intent) {
        controller.newIntent(intent)
        idle()
    }

    private fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    // ---- J36 deep links ----

    @Test
    fun inviteAndPersonalChargerLinksOpenTheirScreens() {
        launchAsGuest()
        // The `url` query parameter is percent-encoded; the assertion below checks that its
        // decoded page is what the web view loads.
        open(link("https://cynoria.example/accounts/invite?url=https%3A%2F%2Fcharge-portal.example%2Faccounts%2Finvite%2F42"))
        waitUntil("finalize account screen") { currentDestination == R.id.finalizeAccountFragment }
        assertEquals("https://charge-portal.example/accounts/invite/42",
            shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // Leaves the invite screen so that the next link starts from the home screen.
        navController.popBackStack()
        open(link("https://cynoria.example/personalcharger/NL-CYN-E0301"))
        waitUntil("personal charger screen") { currentDestination == R.id.personalChargerFragment }
        // Pairing counts as done only once the server has seen the settings PUT for this app token
        // and charger.
        waitUntil("charger paired") { "PUT /v1.0/token/$appToken/personalCharger/NL-CYN-E0301/settings/" in StandInServer.requests }
    }

    @Test
    fun aLinkTheAppDoesNotKnowOnlySaysSo() {
        launchAsGuest()
        open(link("https://cynoria.example/stations/CYN-AMS-003"))
        waitUntil("error toast") { ShadowToast.getTextOfLatestToast() == string(R.string.unknown_error_occurred) }
        assertEquals(R.id.homeScreenFragment, currentDestination)
        // an invite link without the page to open is not known either
        ShadowToast.reset()
        open(link("https://cynoria.example/accounts/invite"))
        waitUntil("error toast") { ShadowToast.getTextOfLatestToast() == string(R.string.unknown_error_occurred) }
        assertEquals(R.id.homeScreenFragment, currentDestination)
    }

    // ---- J37 app shortcuts ----

    @Test
    fun theScanAndFavouritesShortcutsOpenTheirTabs() {
        launchAsGuest()
        open(shortcutIntent("ID_SCAN_QR_SCREEN"))
        waitUntil("QR screen") { currentDestination == R.id.qrFragment }
        open(shortcutIntent("ID_FAVORITES_SCREEN"))
        waitUntil("favourites") { currentDestination == R.id.favoritesFragment }
        // The shortcut also moves the bottom navigation's selection to its tab, not only the
        // destination.
        assertEquals(R.id.favoritesFragment, bottomNavigation.selectedItemId)
    }

    @Test
    fun aShortcutThatStartsTheAppOpensItsTabOnceTheStartScreenIsSet() {
        launchAsGuest()
        val shortcut = shortcutIntent("ID_SCAN_QR_SCREEN")
        // Ends the running activity and builds a new one with the shortcut as its start intent, so
        // the shortcut has to wait until the start screen is set.
        controller.pause().stop().destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java, shortcut).setup()
        waitUntil("QR screen") { currentDestination == R.id.qrFragment }
        // recreated (e.g. turned), the running app still takes shortcuts
        controller.recreate()
        open(shortcutIntent("ID_FAVORITES_SCREEN"))
        waitUntil("favourites") { currentDestination == R.id.favoritesFragment }
    }

    @Test
    fun thePinnedSessionShortcutOpensItsChargerOnce() {
        launchAsGuest()
        // The first seeded wallet entry is used to pay for the session.
        val visa = StandInServer.seedWallet(appToken).first()
        val session = startSessionOnServer(appToken, "CYN-AMS-001", "NL-CYN-E0101", visa)
        // the refreshed token brings the pinned session, which gets its shortcut
        backgroundAndForeground()
        waitUntil("session shortcut") { hasShortcut("ID_CONNECTOR_SCREEN") }

        open(shortcutIntent("ID_CONNECTOR_SCREEN"))
        waitUntil("charge management") { currentDestination == R.id.chargeManagementFragment }
        // The shortcut carries the pinned session's ids into the screen's arguments.
        assertEquals(session, currentArgument("sessionId"))
        assertEquals("NL-CYN-E0101", currentArgument("evseId"))
        // a second tap on the charger's screen does not stack another one
        open(shortcutIntent("ID_CONNECTOR_SCREEN"))
        // Gives a duplicate navigation time to happen before checking that none did.
        idle(500)
        assertEquals(R.id.chargeManagementFragment, currentDestination)
        // Home still sits directly below, so only one charge-management entry is on the back
        // stack.
        assertEquals(R.id.homeScreenFragment, navController.previousBackStackEntry!!.destination.id)
    }

    // ---- J38 push ----

    @Test
    fun aNewPushTokenIsRegisteredWithTheHubByItsWorker() {
        launchAsGuest()
        // A random token, so the lookup in the hub can only match this test's registration.
        val fcmToken = "fcm-" + UUID.randomUUID()
        firebaseService().onNewToken(fcmToken)

        // `get()` blocks on the future of the work list, and `last()` takes the newest entry
        // queued under the unique name.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("azureHubRegistration").get().last()
        assertTrue(work.tags.contains(RegistrationWorker::class.java.name))

        // Runs the worker directly instead of waiting for WorkManager to schedule it.
        assertEquals(ListenableWorker.Result.success(), runWorker(work))
        val registration = NotificationHub.getRegistrations().single { it.pnsHandle == fcmToken }
        // The registration is tagged with this app's token.
        assertEquals(setOf("app:$appToken"), registration.tags)
    }

    /** Runs the enqueued [work] as WorkManager does, with a worker made by the app's own factory. */
    private fun runWorker(work: WorkInfo): ListenableWorker.Result {
        // Uses the application's own factory, so the worker gets the dependencies the app would
        // give it.
        val factory = (app as ChargeAssistApplication).workerFactory
        val executor = Executors.newSingleThreadExecutor()
        // Attempt count 0 and empty input data. The progress and foreground updaters return
        // futures that are never set, which is enough for a worker that only calls doWork.
        val params = WorkerParameters(work.id, Data.EMPTY, work.tags, WorkerParameters.RuntimeExtras(), 0, executor,
            WorkManagerTaskExecutor(executor), factory,
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>() },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>() })
        // The cast to Worker lets `doWork` run synchronously on the test thread and return its
        // result.
        val worker = factory.createWorker(app, RegistrationWorker::class.java.name, params) as Worker
        return worker.doWork()
    }

    @Test
    fun messagesBecomeNotificationsAndTappingASessionOneOpensThatSession() {
        launchAsGuest()
        val visa = StandInServer.seedWallet(appToken).first()
        val session = StandInServer.addPastSession(appToken, "NL-CYN-E0101", visa, StandInServer.now() - 3_600_000, 40)

        // Two pushes of different types must yield two notifications on two channels.
        push("type" to "EVSE_AVAILABLE", "msg" to "A charger is free at Zuidas", "locationId" to "CYN-AMS-002", "evseUid" to "NL-CYN-E0201")
        push("type" to "SESSION_STOPPED", "msg" to "Your session has stopped", "locationId" to "CYN-AMS-001",
            "evseUid" to "NL-CYN-E0101", "chargeSessionId" to session)
        assertEquals(2, notifications.size)
        // The channel id is what tells the two notifications apart.
        val available = notifications.single { it.channelId == "com.cynoria.charge.assist.notificationChannel2" }
        val stopped = notifications.single { it.channelId == "com.cynoria.charge.assist.notificationChannel1" }
        assertEquals(string(R.string.location_alert), available.extras.getString("android.title"))
        assertEquals("A charger is free at Zuidas", available.extras.getString("android.text"))
        assertEquals(string(R.string.stopped), stopped.extras.getString("android.title"))
        assertEquals("Your session has stopped", stopped.extras.getString("android.text"))

        // Takes the intent wrapped in the notification's PendingIntent, as a tap would deliver it.
        open(shadowOf(stopped.contentIntent).savedIntent)
        // Either destination is accepted, as long as it shows the pushed session.
        waitUntil("the session's screen") {
            currentDestination in listOf(R.id.chargeManagementFragment, R.id.completedSessionFragment) &&
                currentArgument("sessionId") == session
        }
        // and the app follows that session from now on
        waitUntil("session pinned") { StandInServer.pinnedSession(appToken) == session }
    }

    @Test
    fun aSessionChangeMessageMakesTheAppFollowThatSessionWithoutANotification() {
        launchAsGuest()
        val visa = StandInServer.seedWallet(appToken).first()
        val session = StandInServer.addPastSession(appToken, "NL-CYN-E0101", visa, StandInServer.now() - 3_600_000, 40)
        // This type carries no message and must change only what the app follows.
        push("type" to "SESSION_CHANGED", "locationId" to "CYN-AMS-001", "evseUid" to "NL-CYN-E0101", "chargeSessionId" to session)
        waitUntil("session pinned") { StandInServer.pinnedSession(appToken) == session }
        assertEquals(emptyList<Any>(), notifications)
        assertEquals(R.id.homeScreenFragment, currentDestination)
    }

    @Test
    fun aMessageOfAnUnknownTypeShowsNothing() {
        launchAsGuest()
        // Every routing field is present; only the type is unknown, yet no notification results.
        push("type" to "SOMETHING_NEW", "msg" to "Hello", "locationId" to "CYN-AMS-003", "evseUid" to "NL-CYN-E0301", "chargeSessionId" to "CS-1")
        assertEquals(emptyList<Any>(), notifications)
    }
}
