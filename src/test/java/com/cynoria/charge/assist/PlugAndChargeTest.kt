/*
 * Covers Plug & Charge registration, its settings and the status shown, by driving the app while
 * reading and changing the token and wallet StandInServer keeps. Each test first makes a guest
 * with the seeded wallet and a past session paid with the first wallet entry. It either registers
 * through the prompt on that session, or posts the registration straight to the server and lets
 * the app fetch it. Results are checked in both places: the token's `vidMapping` on the server and
 * the state text in the app's settings.
 */
package com.cynoria.charge.assist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.stubs.server.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J33 Plug & Charge registration by e-mail (and its prompt, shown at most twice), J34 Plug &
 * Charge settings (change its payment method, disable it), and the Plug & Charge status the
 * settings and the wallet follow.
 */
@RunWith(RobolectricTestRunner::class)
class PlugAndChargeTest : AccountAreaTest() {

    /**
     * Set by `startWithSessionOnPlugAndChargeCharger`; any test reading them must call it first.
     */
    private lateinit var visa: String
    private lateinit var card: String
    private lateinit var session: String

    /** A guest with the seed wallet and a finished session on a charger that reads the car's id. */
    private fun startWithSessionOnPlugAndChargeCharger() {
        launchAsGuest()
        // The first two seeded entries are kept: the first pays the session, the second is the
        // card switched to later.
        StandInServer.seedWallet(appToken).let { visa = it[0]; card = it[1] }
        // Ended an hour ago, so the session counts as finished.
        session = StandInServer.addPastSession(appToken, "NL-CYN-E0201", visa, StandInServer.now() - 3_600_000, 30)
    }

    /** From the wallet to the Visa's sessions, then the finished session. */
    private fun openFinishedSession() {
        openWallet()
        // The Visa's row is found by its last four digits, 4242.
        click(row(view(R.id.walletList), "4242"))
        waitFor(R.id.sessionsFragment)
        click(row(view(R.id.sessionsList), "Museumplein Fast Hub"))
        waitFor(R.id.completedSessionFragment)
    }

    private val prompt = R.string.get_started_plug_and_charge

    @Test
    fun registrationByEmailFromThePrompt() {
        startWithSessionOnPlugAndChargeCharger()
        openFinishedSession()
        // The prompt appears on the finished session's screen, and confirming it starts
        // registration.
        alert(prompt).tapPositive()
        waitFor(R.id.plugAndChargeEntryFragment)
        // The tappable view is the inner button of the included layout.
        click(view<View>(R.id.plugAndPlayEntryButton).findViewById<View>(R.id.button))
        waitFor(R.id.emailRegistrationFragment)
        val confirm = view<View>(R.id.emailRegistrationButton).findViewById<View>(R.id.button)

        // a half-typed address can't be sent
        type(R.id.emailRegistrationInput, "driver@")
        // No click listener means the address cannot be sent.
        assertFalse(confirm.hasOnClickListeners())

        type(R.id.emailRegistrationInput, "driver@example.com")
        click(confirm)
        waitFor(R.id.completedSessionFragment)
        // The server mapping links the address to the method that paid the session, here the Visa.
        val mapping = serverToken["vidMapping"].asJsonObject
        assertEquals("driver@example.com", mapping["emailId"].asString)
        assertEquals(visa, mapping["paymentMethodId"].asString)

        openTab(R.id.settingsFragment)
        assertEquals(context.getString(R.string.enabled), text(R.id.settingsPncState))
    }

    @Test
    fun promptIsShownAtMostTwice() {
        startWithSessionOnPlugAndChargeCharger()
        openFinishedSession()
        // Each pass dismisses the prompt, goes back, and reopens the session, so the session is
        // opened three times in all.
        repeat(2) {
            alert(prompt).tapNegative()
            click(R.id.sessionToolbarNavigation)
            waitFor(R.id.sessionsFragment)
            click(row(view(R.id.sessionsList), "Museumplein Fast Hub"))
            waitFor(R.id.completedSessionFragment)
        }
        // After the third opening, three seconds pass without the prompt.
        idle(3_000)
        assertTrue(alerts.none { alertTitle(it) == context.getString(prompt) })
    }

    /** Registers on the server (as from another device of the driver) and lets the app see it. */
    private fun registeredElsewhere(email: String = "driver@example.com") {
        // The body names the session and the address, so the session must exist before this call.
        serverPost("/v1.0/Vid/$appToken/register", """{"sessionID":"$session","emailId":"$email"}""")
        // Makes the app ask the server again and pick up the new registration.
        backgroundAndReturn()
        openWallet()
        click(R.id.backIconLayout)
        waitFor(R.id.settingsFragment)
        waitUntil("Plug & Charge enabled") { text(R.id.settingsPncState) == context.getString(R.string.enabled) }
    }

    private fun openPncSettings() {
        click(R.id.settingsPncRow)
        waitFor(R.id.plugAndChargeSettingsFragment)
    }

    @Test
    fun settingsChangeThePaymentMethodAndDisablePlugAndCharge() {
        startWithSessionOnPlugAndChargeCharger()
        registeredElsewhere()
        openPncSettings()
        // The vid shown is the one the server assigned.
        assertEquals(serverToken["vidMapping"].asJsonObject["vid"].asString, text(R.id.pncSettingsVidValue))
        assertEquals("driver@example.com", text(R.id.pncSettingsEmailValue))
        val apply = view<View>(R.id.button)
        // Apply stays disabled until a different method is picked.
        assertFalse(apply.isEnabled)

        click(row(view<RecyclerView>(R.id.pncSettingsWallet), "NL-CYN-C00000001-1"))
        assertTrue(apply.isEnabled)
        click(apply)
        waitFor(R.id.settingsFragment)
        // Success is reported by a message inside the feedback layout.
        waitUntil("the change confirmed") {
            texts(view(R.id.feedbackCoordinatorLayout)).contains(context.getString(R.string.plug_and_charge_payment_method_change_success))
        }
        assertEquals(card, serverToken["vidMapping"].asJsonObject["paymentMethodId"].asString)

        openPncSettings()
        click(R.id.pncSettingsDisable)
        alert(R.string.disable_plug_and_charge_confirmation_title).tapPositive()
        waitFor(R.id.settingsFragment)
        waitUntil("Plug & Charge disabled") { text(R.id.settingsPncState) == context.getString(R.string.disabled) }
        // Accepts either no `vidMapping` at all or a JSON null.
        assertTrue(serverToken["vidMapping"]?.isJsonNull ?: true)
    }

    @Test
    fun changeToAPaymentMethodRemovedMeanwhileReportsTheFailure() {
        startWithSessionOnPlugAndChargeCharger()
        registeredElsewhere()
        openPncSettings()
        // the card was removed on another device after the app loaded the wallet
        serverDelete("/v2.0/payment/$appToken/$card")
        click(row(view<RecyclerView>(R.id.pncSettingsWallet), "NL-CYN-C00000001-1"))
        click(R.id.button)
        waitFor(R.id.settingsFragment)
        alert(R.string.changing_payment_method_failed_title)
        // After the failure the mapping still points at the Visa.
        assertEquals(visa, serverToken["vidMapping"].asJsonObject["paymentMethodId"].asString)
    }

    @Test
    fun deletingThePlugAndChargePaymentMethodDisablesIt() {
        startWithSessionOnPlugAndChargeCharger()
        registeredElsewhere()
        click(R.id.walletLayout)
        waitFor(R.id.walletFragment)
        // Deletes the Visa, which is the method Plug & Charge pays with, so a second alert reports
        // that Plug & Charge was disabled.
        click(row(view(R.id.walletList), "4242").findViewById<View>(R.id.paymentOptionDelete))
        alert(R.string.delete_payment_method).tapPositive()
        alert(R.string.plug_and_charge_was_disabled).tapPositive()
        click(R.id.backIconLayout)
        waitFor(R.id.settingsFragment)
        waitUntil("Plug & Charge disabled") { text(R.id.settingsPncState) == context.getString(R.string.disabled) }
        // and stays so when the app asks the server again
        backgroundAndReturn()
        // Waits long enough for a refresh to land, so a reverted state would show.
        idle(1_000)
        assertEquals(context.getString(R.string.disabled), text(R.id.settingsPncState))
    }
}
