package com.cynoria.charge.assist.session

import android.view.View
import android.widget.EditText
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.stubs.server.StandInServer
import com.cynoria.charge.assist.widget.Alerts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What the driver does on a running session: J16 priority charging and the about-priority screen,
 * J17 a discount code (valid and invalid), J18 the session options sheet (refresh, open location,
 * auto-charge on and off).
 */
@RunWith(RobolectricTestRunner::class)
class RunningSessionActionsTest : SessionAppTest() {

    /** Starts a session at the EVSE and waits until the app shows it charging. */
    private fun chargeAt(locationId: String, evseId: String, displayName: String) {
        StandInServer.startDelayMs = 0
        openCharger(locationId, evseId)
        // Clicking the start button before its listener is attached would do nothing, so the wait
        // needs both the detail content shown and a listener on the button.
        waitUntil("start button enabled") { view<View>(R.id.evseDetailContent).isShown && view<View>(R.id.button).hasOnClickListeners() }
        view<View>(R.id.button).performClick()
        // Both texts must be visible at once: charging_on_con filled with the display name, e.g.
        // 'Hall 1', and the stop-charging label.
        waitUntil("charging", 15_000) { hasText(str(R.string.charging_on_con, displayName)) && hasText(str(R.string.stop_charging)) }
    }

    /**
     * Two reads: the token's pinnedSession gives the session id, then the status call uses that
     * id. With no pinnedSession the Gson lookup yields null and the chained get throws a
     * NullPointerException.
     */
    private fun sessionStatus(): com.google.gson.JsonObject {
        val id = ServerCalls.get("v1.0/token/$appToken").getAsJsonObject("pinnedSession").get("chargeSessionId").asString
        return ServerCalls.get("v1.0/session/status?appToken=$appToken&chargeSessionId=$id")
    }

    @Test
    fun requestsPriorityChargingAndReadsAboutIt() {
        launchAsGuest()
        seedWallet()
        chargeAt("CYN-AMS-009", "NL-CYN-E0901", "Hall 1")
        assertTrue("priority offered", view<View>(R.id.sessionSmartChargingLayout).isShown)

        view<View>(R.id.aboutPriorityChargingLink).performClick()
        waitUntil("about priority") { currentDestination == R.id.aboutPriorityChargingFragment }
        view<View>(R.id.closeButton).performClick()
        waitUntil("back on the session") { currentDestination == R.id.chargeManagementFragment }

        view<View>(R.id.smartChargingButton).performClick()
        waitUntil("priority granted") { !view<View>(R.id.sessionSmartChargingLayout).isShown }
        assertEquals("ON", sessionStatus().get("prioritySessionStatus").asString)
        assertTrue(alert(Alerts.FailedStartPriorityCharging) == null)
    }

    @Test
    fun priorityForASessionStoppedMeanwhileIsRefused() {
        launchAsGuest()
        seedWallet()
        chargeAt("CYN-AMS-009", "NL-CYN-E0901", "Hall 1")
        // the session was stopped at the charger before the next status poll
        val id = ServerCalls.get("v1.0/token/$appToken").getAsJsonObject("pinnedSession").get("chargeSessionId").asString
        // The stop goes straight to the server, not through the UI, so the app still shows the
        // session as charging when the priority button is tapped.
        ServerCalls.call("POST", "v1.0/session/stop?appToken=$appToken", """{"chargeSessionId":"$id"}""")
        view<View>(R.id.smartChargingButton).performClick()
        waitForAlert(Alerts.FailedStartPriorityCharging)
    }

    /** Charges at Bay 1 and enters [code]: the validating dialog shows while the server (on a real network) takes its time. */
    private fun enterDiscountCodeWhileCharging(code: String) {
        launchAsGuest()
        seedWallet()
        chargeAt("CYN-AMS-001", "NL-CYN-E0101", "Bay 1")
        waitUntil("coupon entry") { view<View>(R.id.couponLayout).isShown && text(R.id.addCouponText) == str(R.string.enter_discount_code) }
        view<View>(R.id.couponLayout).performClick()
        // Set only after the coupon entry is open, the 3_000 latency holds the validating
        // destination long enough for the wait below to see it; it goes back to 0 once seen, so
        // later server calls are not slowed.
        StandInServer.latencyMs = 3_000
        enterInAlert(Alerts.AddDiscountCode, code)
        waitUntil("validating") { currentDestination == R.id.sessionCouponValidating }
        StandInServer.latencyMs = 0
    }

    @Test
    fun appliesAValidDiscountCode() {
        enterDiscountCodeWhileCharging("WELCOME10")
        waitUntil("coupon applied") { text(R.id.addCouponText) == str(R.string.coupon_applied) }
        assertEquals("validating dialog closed", R.id.chargeManagementFragment, currentDestination)
        assertEquals("APPLIED", sessionStatus().get("couponStatus").asString)
    }

    @Test
    fun anUnknownDiscountCodeIsShownBackForCorrection() {
        enterDiscountCodeWhileCharging("NOTACODE")
        val invalid = waitForAlert(Alerts.InvalidDiscountCodeApplied)
        // The invalid-code alert's field comes prefilled with the rejected code, so it can be
        // corrected.
        assertEquals("NOTACODE", invalid.requireView().findViewById<EditText>(R.id.dialogEditText).text.toString())
        assertEquals("validating dialog closed", R.id.chargeManagementFragment, currentDestination)
        assertEquals("NOT_APPLIED", sessionStatus().get("couponStatus").asString)
    }

    @Test
    fun theOptionsSheetOpensTheLocationOnTheMap() {
        launchAsGuest()
        seedWallet()
        chargeAt("CYN-AMS-002", "NL-CYN-E0201", "Fast 1")
        openOptions()
        assertFalse("no receipt while charging", view<View>(R.id.receiptButton).isShown)
        view<View>(R.id.openLocationButton).performClick()
        waitUntil("home with the location") { currentDestination == R.id.homeScreenFragment && hasText("Museumplein Fast Hub") }
    }

    @Test
    fun theOptionsSheetTurnsAutoChargeOnAndOff() {
        launchAsGuest()
        seedWallet()
        chargeAt("CYN-AMS-002", "NL-CYN-E0201", "Fast 1")
        openOptions()
        assertEquals(str(R.string.enable_plug_and_charge), text(R.id.pncButton))
        view<View>(R.id.pncButton).performClick()
        waitUntil("plug and charge entry") { currentDestination == R.id.plugAndChargeEntryFragment }
        view<View>(R.id.plugAndPlayEntryButton).findViewById<View>(R.id.button).performClick()
        waitUntil("e-mail registration") { currentDestination == R.id.emailRegistrationFragment }
        view<EditText>(R.id.emailRegistrationInput).setText("driver@example.com")
        idle(200)
        view<View>(R.id.emailRegistrationButton).findViewById<View>(R.id.button).performClick()
        waitUntil("registered, back on the session") { currentDestination == R.id.chargeManagementFragment }
        // Registration shows on the server as a vidMapping object on the token; the ?. call turns
        // an absent member into null, which fails the check.
        assertTrue(ServerCalls.get("v1.0/token/$appToken").get("vidMapping")?.isJsonObject == true)

        openOptions()
        assertEquals(str(R.string.disable_plug_and_charge), text(R.id.pncButton))
        view<View>(R.id.pncButton).performClick()
        // Deregistration counts as done when vidMapping is missing or no longer an object; != true
        // treats a null result as done.
        waitUntil("deregistered") { ServerCalls.get("v1.0/token/$appToken").get("vidMapping")?.isJsonObject != true }
    }

    /**
     * Waits for the alert, types into its dialogEditText, then taps its positive button through
     * tapAlert, which waits for the same alert again before clicking.
     */
    private fun enterInAlert(kind: Alerts, input: String) {
        val dialog = waitForAlert(kind)
        dialog.requireView().findViewById<EditText>(R.id.dialogEditText).setText(input)
        tapAlert(kind)
    }
}
