package com.cynoria.charge.assist.session

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cynoria.charge.assist.ChargeAssistApplication
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.stubs.server.StandInServer
import com.cynoria.charge.assist.ui.session.detail.SessionDetailType
import com.github.mikephil.charting.charts.BarChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J15 following a live session: the status polling moves the screen from starting to charging,
 * the duration ticks, energy and graphs follow the server, the home screen shows the charging bar,
 * and stopping leads to the completed session.
 */
@RunWith(RobolectricTestRunner::class)
class LiveSessionTest : SessionAppTest() {

    private fun startSessionAt(locationId: String, evseId: String) {
        openCharger(locationId, evseId)
        waitUntil("start button enabled") { view<View>(R.id.evseDetailContent).isShown && view<View>(R.id.button).hasOnClickListeners() }
        view<View>(R.id.button).performClick()
    }

    @Test
    fun followsTheSessionFromStartingToChargingAndStopsIt() {
        launchAsGuest()
        seedWallet()
        StandInServer.startDelayMs = 1_500
        startSessionAt("CYN-AMS-002", "NL-CYN-E0201")
        waitUntil("starting") { hasText(str(R.string.initiating_charging_session_on, "Fast 1")) }
        // the next status poll finds the session charging
        waitUntil("charging", 15_000) { hasText(str(R.string.charging_on_con, "Fast 1")) && hasText(str(R.string.stop_charging)) }

        // the duration ticks on its own
        val duration = { visibleViews().first { it.tag == SessionDetailType.Duration }.findViewById<TextView>(R.id.label).text.toString() }
        val first = duration()
        waitUntil("duration ticks", 5_000) { duration() != first }
        // a stop (the app in the background) and at once a start (the next status poll): it goes on ticking
        val startTime = ServerCalls.get("v1.0/session/status?appToken=$appToken&chargeSessionId=${pinnedSessionId()}").get("startTime").asString
        (activity.application as ChargeAssistApplication).durationManager.run { stop(); start(startTime) }
        val restarted = duration()
        waitUntil("duration ticks after a restart", 3_000) { duration() != restarted }

        // 20 minutes later the driver refreshes: energy, speed and battery and the graphs follow
        StandInServer.advance(20 * 60_000L)
        openOptions()
        view<View>(R.id.refreshButton).performClick()
        val status = { ServerCalls.get("v1.0/session/status?appToken=$appToken&chargeSessionId=${pinnedSessionId()}") }
        waitUntil("energy of 20 minutes") { energyShown() > 16.0 }
        assertEquals(status().get("energyInKwh").asDouble, energyShown(), 0.2)
        val graphs = view<ViewPager2>(R.id.graphPager)
        assertTrue(graphs.isShown)
        val energyBars = chart(graphs, 0).data.dataSets.flatMap { set -> (0 until set.entryCount).map { set.getEntryForIndex(it) } }
        assertEquals(energyShown(), energyBars.maxOf { it.y }.toDouble(), 0.2)

        // a tap on the consumption label shows the speed, and the graph pager follows
        view<View>(R.id.sessionDetails).findViewById<View>(R.id.sessionDetail2).performClick()
        waitUntil("speed page") { graphs.currentItem == 1 }

        // home shows the charging bar of the pinned session; it leads back to the session
        activity.onBackPressed()
        waitUntil("home") { currentDestination == R.id.homeScreenFragment }
        waitUntil("charging bar") { view<MotionLayout>(R.id.homeMotion).currentState == R.id.end }
        assertEquals(str(R.string.show), text(R.id.actionTextView))
        view<View>(R.id.chargingBarLayout).performClick()
        waitUntil("back on the session") { currentDestination == R.id.chargeManagementFragment && hasText(str(R.string.stop_charging)) }

        view<View>(R.id.button).performClick()
        waitUntil("completed", 15_000) { currentDestination == R.id.completedSessionFragment }
        assertTrue(status().get("status").asString in setOf("COMPLETED", "CDR_AVAILABLE"))
    }

    @Test
    fun aSessionTheChargerReportsFailedReturnsToTheChargerWithTheErrorExplained() {
        launchAsGuest()
        seedWallet()
        StandInServer.startDelayMs = 1_000
        // the charger accepts the start but then reports an error (its connector is unavailable)
        startSessionAt("CYN-AMS-009", "NL-CYN-E0902")
        val connectorStatus = { view<View>(R.id.connectorStatusLayout) }
        waitUntil("charger again, with the error", 15_000) {
            view<View>(R.id.evseDetailContent).isShown && connectorStatus().findViewById<View>(R.id.statusCaretRight).isShown
        }
        connectorStatus().performClick()
        waitUntil("error explained") { currentDestination == R.id.statusUpdateFragment }
        assertTrue(hasText(str(R.string.general_start_error_text)))
    }

    private fun pinnedSessionId() = ServerCalls.get("v1.0/token/$appToken").getAsJsonObject("pinnedSession").get("chargeSessionId").asString

    /** The energy the consumption label shows (the KWH2 text), or 0. */
    private fun energyShown(): Double {
        val (before, after) = str(R.string.KWH2, "#").split("#")
        return visibleTexts().firstOrNull { it.startsWith(before) && it.endsWith(after) }
            ?.removePrefix(before)?.removeSuffix(after)?.toDoubleOrNull() ?: 0.0
    }

    private fun chart(pager: ViewPager2, page: Int): BarChart {
        val list = pager.getChildAt(0) as RecyclerView
        return list.findViewHolderForAdapterPosition(page)!!.itemView.findViewById(R.id.chart)
    }
}
