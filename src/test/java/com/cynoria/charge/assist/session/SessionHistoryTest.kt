package com.cynoria.charge.assist.session

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.stubs.server.StandInServer
import com.cynoria.charge.assist.ui.sessions.SessionsFragmentArgs
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.Navigator
import com.cynoria.charge.assist.widget.Alerts
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * J21 the session history: the list with its totals, filtering by date and payment method,
 * sorting, resetting, and, for an account's payment method, the options sheet (filter, reset,
 * support).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // a tall screen, so every row of the list is laid out
class SessionHistoryTest : SessionAppTest() {

    /**
     * One day in milliseconds: 24 × 60 × 60_000 = 86_400_000.
     */
    private val day = 24 * 60 * 60_000L

    /** Rows of the list that show a session, top to bottom, by location name. */
    private fun listedLocations(): List<String> {
        val list = view<ViewGroup>(R.id.sessionsList)
        // Rows with no location view, such as the item shown for an empty history, are dropped by
        // mapNotNull, so an empty history yields an empty list.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .mapNotNull { row -> row.findViewById<TextView>(R.id.location)?.text?.toString() }
    }

    private fun totalText() = view<TextView>(R.id.totalValue).text.toString()

    private fun openHistoryTab() {
        view<View>(R.id.sessionsFragment).performClick()
        // Waiting for at least one listed location, not just the destination, ensures the sessions
        // have loaded before the test reads them.
        waitUntil("history") { currentDestination == R.id.sessionsFragment && listedLocations().isNotEmpty() }
    }

    @Test
    fun listsTheSessionsWithTotalsAndFiltersSortsAndResets() {
        launchAsGuest()
        val (visa, card) = seedWallet()
        val now = System.currentTimeMillis()
        // Visa 3 days ago, charge card 2 days ago, Visa 2 hours ago; per the assertion below these
        // sit at Centraal Station Garage, Museumplein Fast Hub and NDSM Wharf.
        StandInServer.addPastSession(appToken, "NL-CYN-E0101", visa, now - 3 * day, 30)
        StandInServer.addPastSession(appToken, "NL-CYN-E0201", card, now - 2 * day, 20)
        StandInServer.addPastSession(appToken, "NL-CYN-E0402", visa, now - 2 * 60 * 60_000L, 15)
        openHistoryTab()
        // newest first, with the totals of all three
        assertEquals(listOf("NDSM Wharf", "Museumplein Fast Hub", "Centraal Station Garage"), listedLocations())
        val all = ServerCalls.get("v1.0/token/$appToken/sessions/").getAsJsonArray("data").map { it.asJsonObject }
        // The expected totals are summed from the server's own list and formatted to two decimals,
        // e.g. 10.5 + 4.25 gives 14.75, so no price is fixed in the test.
        assertTrue(totalText(), totalText().contains("%.2f".format(all.sumOf { it.get("energyInKwh").asDouble })))
        assertTrue(totalText(), totalText().contains("%.2f".format(all.sumOf { it.get("retailCostInclVat").asDouble })))
        // a row dates its session: the day and time it started, the time it ended
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
        val newest = all.first { it.get("evseUid").asString == "NL-CYN-E0402" }.let { r -> listOf("startTime", "endTime").map { iso.parse(r.get(it).asString)!! } }
        val label = row(R.id.sessionsList, "NDSM Wharf").findViewById<TextView>(R.id.label).text.toString()
        // The label uses the default time zone: the start's day and time, an en dash, then the
        // end's time, e.g. a session from 09:15 to 09:45 ends in '09:15 – 09:45'.
        assertEquals(SimpleDateFormat("dd-MM-yyyy HH:mm").format(newest[0]) + " – " + SimpleDateFormat("HH:mm").format(newest[1]), label)

        // only the Visa's sessions of the last two days, oldest first
        view<View>(R.id.moreIconLayout).performClick()
        waitUntil("filters") { currentDestination == R.id.sessionsFilterFragment }
        view<View>(R.id.sessionFiltersIntervalRangeStart).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val twoDaysAgo = Calendar.getInstance().apply { timeInMillis = now - 2 * day }
        picker.updateDate(twoDaysAgo[Calendar.YEAR], twoDaysAgo[Calendar.MONTH], twoDaysAgo[Calendar.DAY_OF_MONTH])
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(200)
        assertEquals(str(R.string.day_month_year, twoDaysAgo), text(R.id.sessionFiltersIntervalRangeStart))
        row(R.id.sessionFiltersPaymentMethodsList, "4242").performClick()
        view<View>(R.id.sessionFiltersOrderingAscButton).performClick()
        view<View>(R.id.applyButton).findViewById<View>(R.id.button).performClick()
        // Visa only and from two days ago: the Visa session from 3 days ago falls before the
        // start, and the card session uses another method, leaving NDSM Wharf.
        waitUntil("filtered list") { currentDestination == R.id.sessionsFragment && listedLocations() == listOf("NDSM Wharf") }
        assertTrue(hasText(str(R.string.total_filtered)))

        // reset: every date, every method, newest first
        view<View>(R.id.moreIconLayout).performClick()
        waitUntil("filters") { currentDestination == R.id.sessionsFilterFragment }
        view<View>(R.id.sessionFiltersReset).performClick()
        view<View>(R.id.applyButton).findViewById<View>(R.id.button).performClick()
        // After the reset the count returns to 3 and NDSM Wharf leads again, so both the filters
        // and the ascending order were cleared.
        waitUntil("all again") { currentDestination == R.id.sessionsFragment && listedLocations().size == 3 }
        assertEquals("reset to newest first", "NDSM Wharf", listedLocations().first())
        assertTrue(hasText(str(R.string.total)))
    }

    @Test
    fun anEmptyHistorySaysSo() {
        launchAsGuest()
        view<View>(R.id.sessionsFragment).performClick()
        waitUntil("history") { currentDestination == R.id.sessionsFragment && view<View>(R.id.sessionsList).isShown }
        waitUntil("empty item") { view<ViewGroup>(R.id.sessionsList).childCount == 1 }
        assertEquals(emptyList<String>(), listedLocations())
    }

    @Test
    fun theOptionsOfAnAccountPaymentMethodFilterResetAndOpenSupport() {
        launchAsGuest()
        // a driver account: its wallet's methods are account payment methods
        ServerCalls.authorize(appToken, "driver@example.com")
        val (visa, _) = seedWallet()
        val now = System.currentTimeMillis()
        StandInServer.addPastSession(appToken, "NL-CYN-E0101", visa, now - 3 * day, 30)
        StandInServer.addPastSession(appToken, "NL-CYN-E0402", visa, now - 2 * 60 * 60_000L, 15)
        openHistoryTab()
        // the wallet opens the sessions of one method the way the app does
        val walletJson = activity.getSharedPreferences("wallet", Context.MODE_PRIVATE).getString("wallet_items", "[]")
        val model = Gson().fromJson<List<PaymentMethodModel>>(walletJson, object : TypeToken<List<PaymentMethodModel>>() {}.type).first { it.id == visa }
        activity.runOnUiThread { Navigator.redirect(NavDestination.SessionsFragment.id, SessionsFragmentArgs(model, true).toBundle()) }
        waitUntil("the Visa's sessions") { listedLocations() == listOf("NDSM Wharf", "Centraal Station Garage") }

        view<View>(R.id.moreIconLayout).performClick()
        waitUntil("options") { currentDestination == R.id.sessionsOptionsFragment }
        view<View>(R.id.filterSortButton).performClick()
        waitUntil("filters") { currentDestination == R.id.sessionsFilterFragment }
        view<View>(R.id.sessionFiltersOrderingAscButton).performClick()
        view<View>(R.id.applyButton).findViewById<View>(R.id.button).performClick()
        waitUntil("oldest first") { listedLocations() == listOf("Centraal Station Garage", "NDSM Wharf") }

        view<View>(R.id.moreIconLayout).performClick()
        waitUntil("options") { currentDestination == R.id.sessionsOptionsFragment }
        // The options sheet's reset brings back newest first without passing through the filter
        // sheet.
        view<View>(R.id.resetListButton).performClick()
        waitUntil("newest first again") { listedLocations() == listOf("NDSM Wharf", "Centraal Station Garage") }

        view<View>(R.id.moreIconLayout).performClick()
        waitUntil("options") { currentDestination == R.id.sessionsOptionsFragment }
        view<View>(R.id.supportButton).performClick()
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // returns it.
        waitUntil("support page") { shadowOf(activity).peekNextStartedActivity() != null }
        val page = shadowOf(activity).nextStartedActivity
        assertEquals("com.cynoria.charge.assist.ui.webview.WebViewActivity", page.component!!.className)
        assertEquals("https://cynoria.example/support", page.getStringExtra("url"))
    }

    @Test
    fun supportForAMethodWithoutSessionsIsNotAvailableToAGuest() {
        launchAsGuest()
        val (visa, _) = seedWallet()
        // This history has no past sessions, so openHistoryTab's wait for a listed location would
        // never be met; this helper waits for any child instead.
        openHistoryTabEmpty()
        val walletJson = activity.getSharedPreferences("wallet", Context.MODE_PRIVATE).getString("wallet_items", "[]")
        val model = Gson().fromJson<List<PaymentMethodModel>>(walletJson, object : TypeToken<List<PaymentMethodModel>>() {}.type).first { it.id == visa }
        activity.runOnUiThread { Navigator.redirect(NavDestination.SessionsFragment.id, SessionsFragmentArgs(model, true).toBundle()) }
        // visibleViews is used rather than view, because view finds an id with findViewById
        // whether or not it is shown, so it could return a hidden support button.
        waitUntil("empty list of the method") { hasText("4242") && visibleViews().any { it.id == R.id.supportButton } }
        visibleViews().first { it.id == R.id.supportButton }.performClick()
        waitForAlert(Alerts.SupportInformationUnAvailable)
    }

    private fun openHistoryTabEmpty() {
        view<View>(R.id.sessionsFragment).performClick()
        // Passes once the list has any child, the empty item included.
        waitUntil("history") { currentDestination == R.id.sessionsFragment && view<ViewGroup>(R.id.sessionsList).childCount > 0 }
    }
}
