/*
 * Runs the charge management screen against the server of StandInServer and ServerCalls to test
 * what a driver can pay with and how a session starts. Each test launches as a guest and opens a
 * charger. Most tests then seed the wallet, wait until the start button has a click listener (the
 * shown sign that a start is possible), tap it and follow the alerts. The charge-card tests tie
 * three parts together: the start raises TokenVerificationRequired and enqueues
 * ValidationTimeoutWorker, and then either a pushed SESSION_STARTED message (sent through
 * FirebaseService) completes the verification, or the worker run by hand times it out. Results are
 * checked on the server, as the pinned session's status or the session count, and in the app, as
 * the fragment's view model session id.
 */
package com.cynoria.charge.assist.session

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.camera.core.CameraStandIn
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.notifications.FirebaseService
import com.cynoria.charge.assist.repository.ValidationTimeoutWorker
import com.cynoria.charge.assist.stubs.server.StandInServer
import com.cynoria.charge.assist.widget.Alerts
import com.google.firebase.messaging.RemoteMessage
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J14 charge management: the charger with its tariffs and payment choices, starting a session (by
 * the start button, from a QR scan, after the pre-authorisation notice, with a charge card that is
 * verified or times out) and the start errors as their alerts.
 */
@RunWith(RobolectricTestRunner::class)
class ChargeManagementTest : SessionAppTest() {

    /**
     * The button is looked up again on each read, so it reflects the screen currently shown.
     */
    private val startButton get() = view<View>(R.id.button)

    /**
     * The content must be shown and the button must have a listener. A disabled start is seen in
     * these tests as a button with no listener.
     */
    private fun waitForStartButton() =
        waitUntil("start button enabled") { view<View>(R.id.evseDetailContent).isShown && startButton.hasOnClickListeners() }

    @Test
    fun showsTheTariffsOfTheWalletAndStartsASessionWithTheChosenMethod() {
        launchAsGuest()
        // seedWallet gives back the ids of the two methods it adds, the Visa first and the charge
        // card second.
        val (_, card) = seedWallet()
        openCharger("CYN-AMS-001", "NL-CYN-E0101")
        waitForStartButton()
        assertEquals(2, view<RecyclerView>(R.id.compatiblePaymentList).adapter!!.itemCount)
        // the first method (the Visa) is preselected, with the charger's retail tariff and its description
        assertTrue(checked(row(R.id.compatiblePaymentList, "4242")))
        assertTrue(hasText("EUR 0.39 per kWh plus EUR 0.35 per session"))
        // each method with the prices of its own tariff
        val visaPrices = visibleTexts(row(R.id.compatiblePaymentList, "4242"))
        // The list of texts is the failure message, so a mismatch shows what the row actually
        // contains.
        assertTrue(visaPrices.toString(), visaPrices.containsAll(listOf("EUR", str(R.string.per_KWH_format_android, 0.39), str(R.string.per_session_format_android, 0.35))))
        assertTrue(visibleTexts(row(R.id.compatiblePaymentList, "NL-CYN-C00000001-1")).contains(str(R.string.per_KWH_format_android, 0.34)))

        // the driver pays with the charge card instead: its own tariff's description shows
        row(R.id.compatiblePaymentList, "NL-CYN-C00000001-1").performClick()
        // Choosing a row is asynchronous, so the test waits for it to be checked before asserting
        // that the other row is unchecked.
        waitUntil("charge card chosen") { checked(row(R.id.compatiblePaymentList, "NL-CYN-C00000001-1")) }
        assertFalse(checked(row(R.id.compatiblePaymentList, "4242")))
        assertTrue(hasText("EUR 0.34 per kWh with your charge card"))

        startButton.performClick()
        waitUntil("session starting") { hasText(str(R.string.initiating_charging_session_on, "Bay 1")) }
        // The server's view of the pinned session shows which EVSE and which payment method the
        // start request carried.
        val status = sessionStatusOnServer()
        assertEquals("NL-CYN-E0101", status.get("evseUid").asString)
        assertEquals(card, status.get("paymentMethodId").asString)
    }

    @Test
    fun withAnEmptyWalletTheChargerOffersPayingByPhoneAtItsDefaultPrices() {
        launchAsGuest()
        openCharger("CYN-AMS-001", "NL-CYN-E0101")
        waitUntil("charger") { view<View>(R.id.evseDetailContent).isShown }
        // An empty wallet lists no methods, and paying by phone is offered instead at the
        // charger's default prices (0.39 per kWh, 0.35 per session).
        assertEquals(0, view<RecyclerView>(R.id.compatiblePaymentList).adapter!!.itemCount)
        val mobilePay = view<View>(R.id.mobilePay)
        assertTrue(mobilePay.isShown)
        assertTrue(visibleTexts(mobilePay).containsAll(listOf(str(R.string.default_mobile_pay), str(R.string.per_KWH_format_android, 0.39), str(R.string.per_session_format_android, 0.35))))
        assertEquals(str(R.string.add_payment_method).lowercase(), text(R.id.addOrManageWalletTextView))
        // Without a payment method, the button gets no listener, so nothing can start.
        assertFalse("nothing to start with", startButton.hasOnClickListeners())
    }

    @Test
    fun onlyAcceptedMethodsAreOfferedAndWithoutATariffNothingStarts() {
        launchAsGuest()
        seedWallet()
        // a kerbside charger that takes only charge cards: the Visa is not offered
        openCharger("CYN-AMS-006", "NL-CTY-E0601")
        // The wait is for at least one row, so the count is checked only after the list has
        // loaded.
        waitUntil("charger") { view<View>(R.id.evseDetailContent).isShown && view<RecyclerView>(R.id.compatiblePaymentList).adapter!!.itemCount > 0 }
        assertEquals(1, view<RecyclerView>(R.id.compatiblePaymentList).adapter!!.itemCount)
        assertTrue(visibleTexts(row(R.id.compatiblePaymentList, "NL-CYN-C00000001-1")).contains(str(R.string.per_KWH_format_android, 0.30)))

        // a charger without any tariff
        openCharger("CYN-AMS-008", "NL-CYN-E0801")
        // Both wallet methods are listed, but with no tariff there is no phone payment and no
        // start.
        waitUntil("charger") { view<View>(R.id.evseDetailContent).isShown && view<RecyclerView>(R.id.compatiblePaymentList).adapter!!.itemCount == 2 }
        assertTrue(hasText(str(R.string.prompt_tariff_information_unavailable)))
        assertFalse(view<View>(R.id.mobilePay).isShown)
        assertFalse(startButton.hasOnClickListeners())
    }

    @Test
    fun aQrScanWithEasyChargingOnStartsTheSessionByItself() {
        launchAsGuest()
        seedWallet()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // The scanner picks up this picture as its frame. The finally block clears it, so that
        // later tests do not scan it too.
        CameraStandIn.framePath = qrImage("https://qr.example/qr/NL-CYN-E0101").path
        try {
            view<View>(R.id.qrFragment).performClick()
            waitUntil("qr screen") { currentDestination == R.id.qrFragment }
            // Easy charging is switched on in the scanner, which makes the charger start its
            // session once the scan has opened it.
            view<View>(R.id.easyChargingLayout).performClick()
            // Both waits allow 20 s, because they cover the scan, the lookup of the charger and
            // the start request.
            waitUntil("charger", 20_000) { currentDestination == R.id.chargeManagementFragment }
            waitUntil("session started without a tap", 20_000) { view<View>(R.id.sessionContent).isShown }
            assertEquals("NL-CYN-E0101", sessionStatusOnServer().get("evseUid").asString)
        } finally {
            CameraStandIn.framePath = null
        }
    }

    @Test
    fun acceptingThePreAuthorisationNoticeStartsTheSession() {
        launchAsGuest()
        seedWallet()
        // a card was just added: the wallet marks the pre-authorisation notice as due
        val wallet = activity.getSharedPreferences("wallet", Context.MODE_PRIVATE)
        // commit writes synchronously, so the flag is in place before the charger screen reads it.
        wallet.edit().putBoolean("general_pre_auth", true).commit()
        openCharger("CYN-AMS-001", "NL-CYN-E0101")
        waitForAlert(Alerts.SessionPreAuthPaymentNotice)
        // The start button must be ready before the notice is accepted, since accepting it starts
        // the session.
        waitForStartButton()
        tapAlert(Alerts.SessionPreAuthPaymentNotice)
        waitUntil("session layout") { view<View>(R.id.sessionContent).isShown }
        assertEquals("NL-CYN-E0101", sessionStatusOnServer().get("evseUid").asString)
        // The default passed is true, so a false read means the flag was actually written back as
        // false.
        assertFalse("notice presented", wallet.getBoolean("general_pre_auth", true))
    }

    @Test
    fun anUnverifiedChargeCardIsValidatedByThePushOfTheStartedSession() {
        launchAsGuest()
        // The card is added as pending, so starting with it requires verification first.
        val card = ServerCalls.addPendingChargeCard(appToken)
        openCharger("CYN-AMS-001", "NL-CYN-E0101")
        waitForStartButton()
        startButton.performClick()
        waitForAlert(Alerts.TokenVerificationRequired)
        val work = WorkManager.getInstance(activity).getWorkInfosByTag(ValidationTimeoutWorker.TAG).get()
        // Exactly one timeout work is waiting once verification is asked for.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })

        // the driver holds the card to the charger: the server starts the session and pushes it
        val sessionId = StandInServer.verifyChargeCard(appToken, card)!!
        push("SESSION_STARTED", sessionId, "CYN-AMS-001", "NL-CYN-E0101")
        waitForAlert(Alerts.TokenVerificationComplete)
        waitUntil("session layout") { view<View>(R.id.sessionContent).isShown }
        // The screen's view model takes over the session id from the push.
        assertEquals(sessionId, fragment<com.cynoria.charge.assist.ui.session.detail.ChargeManagementFragment>()!!.viewModel.sessionId)
        assertTrue(WorkManager.getInstance(activity).getWorkInfosByTag(ValidationTimeoutWorker.TAG).get().all { it.state == WorkInfo.State.CANCELLED })
    }

    @Test
    fun anUnverifiedChargeCardTimesOutWhenTheWorkerRuns() {
        launchAsGuest()
        ServerCalls.addPendingChargeCard(appToken)
        openCharger("CYN-AMS-001", "NL-CYN-E0101")
        waitForStartButton()
        startButton.performClick()
        waitForAlert(Alerts.TokenVerificationRequired)
        // nobody showed the card: the timeout work the app enqueued runs
        val result = runWorker(ValidationTimeoutWorker::class.java,
            workDataOf(ValidationTimeoutWorker.KEY_LOCATION_ID to "CYN-AMS-001", ValidationTimeoutWorker.KEY_EVSE_ID to "NL-CYN-E0101"))
        // The worker is run directly with the same keys the app uses, so the timeout fires without
        // waiting out its delay.
        assertEquals(ListenableWorker.Result.success(), result)
        waitForAlert(Alerts.TokenVerificationTimedOut)
        // The positive button retries the start, and since the card is still pending, verification
        // is asked for again.
        tapAlert(Alerts.TokenVerificationTimedOut, positive = true)
        // retry: the card is still not verified, so the app waits for it again
        waitForAlert(Alerts.TokenVerificationRequired)
    }

    @Test
    fun aCancelledVerificationIgnoresALaterPush() {
        launchAsGuest()
        val card = ServerCalls.addPendingChargeCard(appToken)
        openCharger("CYN-AMS-001", "NL-CYN-E0101")
        waitForStartButton()
        startButton.performClick()
        // the driver gives up waiting
        tapAlert(Alerts.TokenVerificationRequired)
        // Giving up cancels every timeout work, so nothing is left to fire later.
        assertTrue(WorkManager.getInstance(activity).getWorkInfosByTag(ValidationTimeoutWorker.TAG).get().all { it.state == WorkInfo.State.CANCELLED })
        val sessionId = StandInServer.verifyChargeCard(appToken, card)!!
        push("SESSION_STARTED", sessionId, "CYN-AMS-001", "NL-CYN-E0101")
        // A push that is ignored produces no event to wait for, so the test only lets time pass.
        idle(1_000)
        assertEquals(emptyList<String>(), shownAlerts())
        // The push after cancelling leaves no alert and no session id on the view model.
        assertEquals(null, fragment<com.cynoria.charge.assist.ui.session.detail.ChargeManagementFragment>()!!.viewModel.sessionId)
    }

    @Test
    fun startErrorsShowTheirAlerts() {
        launchAsGuest()
        val (visa, _) = seedWallet()

        // the charge point does not answer the start command
        openCharger("CYN-AMS-007", "NL-CYN-E0701")
        waitForStartButton()
        startButton.performClick()
        tapAlert(Alerts.SessionTimeout)
        assertTrue("back on the charger", view<View>(R.id.evseDetailContent).isShown)

        // the card was removed from the wallet on another device: the pre-authorisation fails
        openCharger("CYN-AMS-004", "NL-CYN-E0402")
        waitForStartButton()
        // The Visa is deleted on the server only after the screen has loaded, so the app still
        // offers it and the pre-authorisation is what fails.
        ServerCalls.call("DELETE", "v2.0/payment/$appToken/$visa", null)
        startButton.performClick()
        tapAlert(Alerts.SessionStartFailedPreAuth)
    }

    @Test
    fun aChargerTakenMeanwhileShowsItIsNoLongerAvailable() {
        launchAsGuest()
        seedWallet()
        openCharger("CYN-AMS-001", "NL-CYN-E0101")
        waitForStartButton()
        // another driver plugs in before this one taps start
        StandInServer.setEvseStatus("NL-CYN-E0101", "CHARGING")
        startButton.performClick()
        waitForAlert(Alerts.ConnectorUnavailable)
        // No session was created on the server.
        assertEquals(0, sessionsOnServer())
    }

    @Test
    fun decliningPlugAndChargeAtADcChargerShowsTheAutoChargeBubble() {
        launchAsGuest()
        seedWallet()
        openCharger("CYN-RTM-001", "NL-CYN-E1101")
        waitForStartButton()
        startButton.performClick()
        // Declining the prompt at this DC charger leads to a popup, read below as the app's latest
        // popup window.
        tapAlert(Alerts.RegisterVidPrompt, positive = false)
        val bubble = shadowOf(activity.application).latestPopupWindow
        assertTrue(bubble != null && bubble.isShowing)
        assertTrue(visibleTexts(bubble!!.contentView).contains(str(R.string.plug_and_charge_will_start_automatically)))
    }

    /**
     * single() requires exactly one toggle in the row and fails on none or several.
     */
    private fun checked(row: View) = visibleViews(row).filterIsInstance<CompoundButton>().single().isChecked

    /**
     * The token's pinned session gives the session id, which is then used to fetch that session's
     * status.
     */
    private fun sessionStatusOnServer() = ServerCalls.get("v1.0/token/$appToken").getAsJsonObject("pinnedSession")
        .let { ServerCalls.get("v1.0/session/status?appToken=$appToken&chargeSessionId=${it.get("chargeSessionId").asString}") }

    /**
     * The count is taken from the data array of the token's sessions.
     */
    private fun sessionsOnServer() = ServerCalls.get("v1.0/token/$appToken/sessions/").getAsJsonArray("data").size()

    private fun push(type: String, sessionId: String, locationId: String, evseUid: String) {
        val data = Bundle().apply {
            putString("type", type); putString("chargeSessionId", sessionId)
            putString("locationId", locationId); putString("evseUid", evseUid)
        }
        // setupService creates the messaging service, and the message built from the bundle is
        // handed to it as if it had just arrived.
        Robolectric.setupService(FirebaseService::class.java).onMessageReceived(RemoteMessage(data))
    }

    private fun qrImage(text: String): File {
        // The code is 480x480 and drawn at x 80..559 over the full height, so it covers and is
        // centred on the frame's centre (320, 240).
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 480, 480)
        val img = BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 640) for (y in 0 until 480) {
            // Because of &&, the matrix is read only for x inside 80..559, so x - 80 stays within
            // 0..479. All other pixels are white.
            val black = x in 80 until 560 && m.get(x - 80, y)
            img.setRGB(x, y, if (black) 0 else 0xFFFFFF)
        }
        // The file is deleted when the JVM exits, and the File itself is returned, so the caller
        // takes its path.
        return File.createTempFile("charger-qr", ".png").also { ImageIO.write(img, "png", it); it.deleteOnExit() }
    }
}
