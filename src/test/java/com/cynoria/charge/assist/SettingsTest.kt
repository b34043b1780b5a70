package com.cynoria.charge.assist

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.stubs.server.StandInServer
import com.cynoria.charge.assist.ui.webview.WebViewActivity
import com.google.gson.JsonObject
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J32 the settings tab (easy charging, measuring unit, wallet count, charge groups, the personal
 * charger's pause window with its time pickers, terms and privacy, reset) and J35 pairing a
 * personal charger from a link; the personal-charger request they send.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AccountAreaTest() {

    private fun openSettings() = openTab(R.id.settingsFragment)

    @Test
    fun measuringUnitAndEasyChargingUntilReset() {
        // Metric is the starting unit. The choice made on the measurement screen must show on
        // settings after going back.
        launchAsGuest()
        openSettings()
        assertEquals(context.getString(R.string.metric), text(R.id.measuringUnitTextView))
        click(R.id.measureSystemLayout)
        waitFor(R.id.measurementFragment)
        click(R.id.imperialLayout)
        assertTrue(view<CompoundButton>(R.id.imperialRadioButton).isChecked)
        assertFalse(view<CompoundButton>(R.id.metricRadioButton).isChecked)
        click(R.id.backIconLayout)
        waitFor(R.id.settingsFragment)
        assertEquals(context.getString(R.string.imperial), text(R.id.measuringUnitTextView))

        val easyCharging = view<CompoundButton>(R.id.easyChargingSwitch)
        // The switch is clicked directly, then the looper runs for 50 ms before its state is read.
        easyCharging.performClick()
        idle(50)
        assertTrue(easyCharging.isChecked)

        // Reset must bring both settings back to their defaults: metric, and easy charging off.
        click(R.id.reset)
        assertEquals(context.getString(R.string.metric), text(R.id.measuringUnitTextView))
        assertFalse(view<CompoundButton>(R.id.easyChargingSwitch).isChecked)
    }

    @Test
    fun walletCountAndChargeGroups() {
        launchAsGuest()
        openSettings()
        // With no payment methods the count row reads the "add" text, and the groups row stays
        // hidden while there are no groups.
        assertEquals(context.getString(R.string.add), text(R.id.paymentMethodsNumber))
        assertFalse(view<View>(R.id.chargingGroupsLayout).isShown)

        // Wallet and groups are seeded on the server after the tab has loaded. They are checked
        // only after the app has left the foreground and come back.
        StandInServer.seedWallet(appToken)
        StandInServer.setGroups(appToken, "grp-zuidas-fleet", "grp-rai-staff")
        backgroundAndReturn()
        click(R.id.walletLayout)
        waitFor(R.id.walletFragment)
        row(view(R.id.walletList), "4242")
        click(R.id.backIconLayout)
        waitFor(R.id.settingsFragment)
        // number_set is formatted with 2 because the seeded wallet holds two methods, a charge
        // card and a card ending in 4242.
        waitUntil("two payment methods") { text(R.id.paymentMethodsNumber) == context.getString(R.string.number_set, 2) }
        waitUntil("two charge groups") { view<View>(R.id.chargingGroupsLayout).isShown && text(R.id.chargingGroupsNumber) == "2" }

        click(R.id.chargingGroupsLayout)
        waitFor(R.id.chargeGroupsFragment)
        val list = view<RecyclerView>(R.id.chargeGroupsRecyclerView)
        waitUntil("the groups listed") { rows(list).size == 2 }
        // Each row's texts are flattened, so the group names must come back in exactly the order
        // they were set on the server.
        assertEquals(listOf("grp-zuidas-fleet", "grp-rai-staff"), rows(list).flatMap { texts(it) })
    }

    @Test
    fun termsAndPrivacyOpenInTheWebPage() {
        launchAsGuest()
        openSettings()
        click(R.id.terms)
        // The terms tap must have started WebViewActivity. Its "url" extra only has to end with
        // the terms string, and it also serves as the assertion's failure message.
        val terms = startedActivity!!
        assertEquals(WebViewActivity::class.java.name, terms.component?.className)
        assertTrue(terms.getStringExtra("url")!!, terms.getStringExtra("url")!!.endsWith(context.getString(R.string.terms)))
        // Pops the terms intent off Robolectric's queue of started activities, so that queue next
        // holds the intent the privacy tap starts.
        shadowOf(activity).nextStartedActivity
        click(R.id.privacy)
        // Unlike terms, the privacy url must equal the privacy string exactly.
        assertEquals(context.getString(R.string.privacy), startedActivity!!.getStringExtra("url"))
    }

    /**
     * single() fails unless the server holds exactly one personal-charger entry for this token.
     */
    private val personalCharger: JsonObject
        get() = serverToken["personalChargerSettings"].asJsonArray.single().asJsonObject

    @Test
    fun personalChargerIsPairedFromItsLink() {
        launchAsGuest()
        openLink("https://cynoria.example/personalcharger/NL-CYN-E0101")
        waitFor(R.id.personalChargerFragment)
        waitUntil("paired") { view<View>(R.id.mainSuccessLayout).isShown }
        // The EVSE id in the link's last path segment becomes the server entry's evseUid.
        assertEquals("NL-CYN-E0101", personalCharger["evseUid"].asString)
        // A newly paired charger has pausing off and a 17:00:00 to 20:00:00 window.
        assertEquals(listOf(false, "17:00:00", "20:00:00"),
            listOf(personalCharger["pauseEnabled"].asBoolean, personalCharger["startTime"].asString, personalCharger["endTime"].asString))

        click(R.id.successButton)
        openSettings()
        waitUntil("the personal charger in settings") { view<View>(R.id.personalChargerLayout).isShown }
        // The settings switch mirrors the server's pauseEnabled, which is false right after
        // pairing.
        assertFalse(view<CompoundButton>(R.id.peakTariffsSwitch).isChecked)
    }

    @Test
    fun linkToAnUnknownChargerFailsAndCanBeRetried() {
        launchAsGuest()
        openLink("https://cynoria.example/personalcharger/NL-XXX-E9999")
        waitFor(R.id.personalChargerFragment)
        // An EVSE id the server does not know ends on the error layout.
        waitUntil("failed") { view<View>(R.id.mainErrorLayout).isShown }
        click(R.id.errorButton)
        // The error button starts a new attempt, which fails the same way.
        waitUntil("failed again") { view<View>(R.id.mainErrorLayout).isShown }
        // Neither failed attempt may leave a personal-charger entry on the server.
        assertTrue(serverToken["personalChargerSettings"].asJsonArray.size() == 0)
    }

    /**
     * Sets a time on the picker dialog that has the given fragment tag, then confirms it with the
     * dialog's OK button.
     */
    private fun pickTime(tag: String, hour: Int, minute: Int) {
        var picker: TimePickerDialog? = null
        waitUntil("time picker $tag") {
            // The dialog counts as ready only once it is attached to the screen's child fragment
            // manager and has built its view.
            picker = screen.childFragmentManager.findFragmentByTag(tag) as TimePickerDialog?
            picker?.view != null
        }
        // Searches the dialog's view tree depth-first and returns the first RadialPickerLayout
        // found, or null if there is none.
        fun find(v: View): RadialPickerLayout? = v as? RadialPickerLayout
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(picker!!.requireView())!!.setTime(Timepoint(hour, minute))
        // The OK button is looked up by the resource name "mdtp_ok" at runtime, then clicked so
        // the dialog hands back the time it now holds.
        picker!!.requireView().findViewById<View>(context.resources.getIdentifier("mdtp_ok", "id", context.packageName)).performClick()
        idle(50)
    }

    /** Pairs the personal charger from its link and opens the settings tab that now shows it. */
    private fun pairPersonalChargerAndOpenSettings() {
        launchAsGuest()
        openLink("https://cynoria.example/personalcharger/NL-CYN-E0101")
        waitUntil("paired") { view<View>(R.id.mainSuccessLayout).isShown }
        click(R.id.successButton)
        openSettings()
        waitUntil("the personal charger in settings") { view<View>(R.id.personalChargerLayout).isShown }
    }

    @Test
    fun pauseWindowOfThePersonalChargerIsSetWithTimePickers() {
        pairPersonalChargerAndOpenSettings()

        click(R.id.personalChargeSwitchLayout)
        // the section is dimmed (and its times can't be picked) until the server answered
        waitUntil("pausing on") { view<CompoundButton>(R.id.peakTariffsSwitch).isChecked && view<View>(R.id.personalChargerLayout).alpha == 1f }
        // Turning pausing on shows the stored window, 17:00 to 20:00, formatted through hhmm.
        assertEquals(context.getString(R.string.hhmm, "17", "00"), text(R.id.peakTariffStartTextView))
        assertEquals(context.getString(R.string.hhmm, "20", "00"), text(R.id.peakTariffEndTextView))
        assertTrue(personalCharger["pauseEnabled"].asBoolean)

        click(R.id.peakTariffStartLayout)
        pickTime("StartTimePickerDialog", 9, 30)
        waitUntil("start 09:30") {
            // Waiting for full alpha as well ensures the server has answered the start change
            // before the end picker is opened.
            text(R.id.peakTariffStartTextView) == context.getString(R.string.hhmm, "09", "30") && view<View>(R.id.personalChargerLayout).alpha == 1f
        }
        click(R.id.peakTariffEndLayout)
        pickTime("EndTimePickerDialog", 21, 15)
        waitUntil("end 21:15") { text(R.id.peakTariffEndTextView) == context.getString(R.string.hhmm, "21", "15") }
        // The UI pads the hour ("09") but the server stores it unpadded. Picking 9:30 therefore
        // gives startTime "9:30:00", while 21:15 gives "21:15:00".
        assertEquals(listOf(true, "9:30:00", "21:15:00"),
            listOf(personalCharger["pauseEnabled"].asBoolean, personalCharger["startTime"].asString, personalCharger["endTime"].asString))
    }

    @Test
    fun failedPauseToggleIsRetriedAsRequested() {
        pairPersonalChargerAndOpenSettings()

        // the server can't be reached for a moment
        StandInServer.stop()
        // The finally block restarts the server even if the failure never shows, so a timeout here
        // cannot leave it stopped.
        try {
            click(R.id.personalChargeSwitchLayout)
            waitUntil("the failure shown") { texts(view(R.id.feedbackCoordinatorLayout)).isNotEmpty() }
        } finally {
            StandInServer.start()
        }
        // The toggle that failed must leave the switch off.
        assertFalse(view<CompoundButton>(R.id.peakTariffsSwitch).isChecked)
        // Tapping the retry action sends the same request again, now to the running server, which
        // turns pausing on.
        tap(findRetry(view(R.id.feedbackCoordinatorLayout)))
        waitUntil("pausing on") { view<CompoundButton>(R.id.peakTariffsSwitch).isChecked }
        assertTrue(personalCharger["pauseEnabled"].asBoolean)
    }

    private fun findRetry(v: View): View {
        // Flattens the tree in pre-order, parent before children. The first TextView whose text
        // equals the retry string, ignoring case, is the action. If there is none, the error lists
        // every text found.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val retry = context.getString(R.string.retry)
        return all(v).filterIsInstance<TextView>().firstOrNull { it.text.toString().equals(retry, true) }
            ?: error("no retry action among ${texts(v)}")
    }
}
