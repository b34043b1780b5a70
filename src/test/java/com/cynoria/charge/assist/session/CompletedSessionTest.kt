package com.cynoria.charge.assist.session

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.stubs.server.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A completed session opened from the history: J20 the summary with its receipt row, the thumbs
 * rating and written feedback sent to the server; J19 choosing the consumption graph in the picker.
 */
@RunWith(RobolectricTestRunner::class)
class CompletedSessionTest : SessionAppTest() {

    /**
     * Set by chargeAndStop or openCompletedSessionFromTheHistory; serverStatus and the rating
     * lookups read it, so they only work after one of those helpers has run.
     */
    private lateinit var sessionId: String

    private fun serverStatus() = ServerCalls.get("v1.0/session/status?appToken=$appToken&chargeSessionId=$sessionId")

    /** Charges 40 minutes at the DC charger (the server's clock runs 40 minutes behind while it starts), then stops. */
    private fun chargeAndStop() {
        launchAsGuest()
        seedWallet()
        StandInServer.startDelayMs = 0
        StandInServer.cdrDelayMs = 0
        openCharger("CYN-AMS-002", "NL-CYN-E0201")
        waitUntil("start button enabled") { view<View>(R.id.evseDetailContent).isShown && view<View>(R.id.button).hasOnClickListeners() }
        val realClock = StandInServer.clock
        // Moving the server clock back 40 minutes only while the start request is made dates the
        // session's start 40 minutes in the past, so the summary later shows a duration beginning
        // 00:40:. The finally block restores the real clock even if the wait times out, so the
        // rest of the test runs on real time.
        StandInServer.clock = { System.currentTimeMillis() - 40 * 60_000L }
        try {
            view<View>(R.id.button).performClick()
            waitUntil("session on the server") { ServerCalls.get("v1.0/token/$appToken").has("pinnedSession") }
        } finally {
            StandInServer.clock = realClock
        }
        // The token's pinned session is the one just started; its id is read only after the wait
        // above has seen the pinnedSession field appear.
        sessionId = ServerCalls.get("v1.0/token/$appToken").getAsJsonObject("pinnedSession").get("chargeSessionId").asString
        waitUntil("charging", 15_000) { hasText(str(R.string.stop_charging)) }
        // the completed screen follows the status polls that come after it subscribed, as the
        // first one does on a real network (30 s pass until the next)
        StandInServer.latencyMs = 1_000
        view<View>(R.id.button).performClick()
        waitUntil("completed session") { currentDestination == R.id.completedSessionFragment && view<View>(R.id.completeSessionContent).isShown }
        // Latency goes back to zero once the completed screen is up, so the remaining steps are
        // not slowed by a second per server call.
        StandInServer.latencyMs = 0
    }

    @Test
    fun showsTheSummaryAndSendsAThumbsUpWithWrittenFeedback() {
        chargeAndStop()
        val status = serverStatus()
        assertTrue(hasText(str(R.string.charging_session_halted_successfully)))
        assertTrue(hasText("00:40:"))
        waitUntil("the final energy and costs") {
            // This waits rather than asserts, because the final energy and costs may arrive with a
            // later status poll. Both values are formatted with two decimals in the default
            // locale, so 12.3 is looked for as 12.30.
            hasText(str(R.string.KWH2, "%.2f".format(status.get("energyInKwh").asDouble))) &&
                hasText("%.2f".format(status.get("totalCosts").asDouble))
        }
        waitUntil("receipt row") { view<View>(R.id.sessionReceiptWrapper).isShown }
        assertEquals(str(R.string.receipt_id, status.get("receiptNumber").asString), text(R.id.sessionReceipt))

        assertTrue(view<View>(R.id.feedbackLayout).isShown)
        view<View>(R.id.feedbackHappy).performClick()
        waitUntil("feedback screen") { currentDestination == R.id.sessionFeedbackFragment }
        view<EditText>(R.id.sessionRatingFeedbackEditText).setText("Quick and easy")
        view<View>(R.id.sendFeedbackButton).performClick()
        waitUntil("back on the session") { currentDestination == R.id.completedSessionFragment }
        // After the rating is sent, the completed screen hides the thumbs prompt. The server's
        // rating is read only after that, and the !! fails the test if none was stored.
        waitUntil("feedback asked no more") { !view<View>(R.id.feedbackLayout).isShown }
        val rating = StandInServer.rating(appToken, sessionId)!!
        assertTrue(rating.get("thumbsUp").asBoolean)
        assertEquals("Quick and easy", rating.get("feedbackText").asString)
    }

    @Test
    fun leavingTheFeedbackScreenSendsNothingAndKeepsAsking() {
        chargeAndStop()
        view<View>(R.id.feedbackUnhappy).performClick()
        waitUntil("feedback screen") { currentDestination == R.id.sessionFeedbackFragment }
        // The toolbar's back icon leaves the feedback screen without pressing send.
        view<View>(R.id.toolbarLayout).findViewById<View>(R.id.backIconLayout).performClick()
        waitUntil("back on the session") { currentDestination == R.id.completedSessionFragment }
        assertTrue(view<View>(R.id.feedbackLayout).isShown)
        assertEquals(null, StandInServer.rating(appToken, sessionId))
    }

    /** A 40-minute DC session paid by Visa, finished an hour ago, opened from the history tab. */
    private fun openCompletedSessionFromTheHistory() {
        launchAsGuest()
        val (visa, _) = seedWallet()
        // The session starts 100 minutes ago and lasts 40 minutes, so it ended an hour ago.
        sessionId = StandInServer.addPastSession(appToken, "NL-CYN-E0201", visa, System.currentTimeMillis() - 100 * 60_000L, 40)
        view<View>(R.id.sessionsFragment).performClick()
        waitUntil("history") { currentDestination == R.id.sessionsFragment && hasText("Museumplein Fast Hub") }
        row(R.id.sessionsList, "Museumplein Fast Hub").performClick()
        waitUntil("completed session") { currentDestination == R.id.completedSessionFragment && view<View>(R.id.completeSessionContent).isShown }
    }

    @Test
    fun thePickedConsumptionGraphIsTheOneShown() {
        openCompletedSessionFromTheHistory()
        val graphs = view<ViewPager2>(R.id.graphPager)
        val labels = view<View>(R.id.sessionDetail2).findViewById<ViewPager2>(R.id.usageLabelPager)
        assertEquals(0, graphs.currentItem)

        // a long press on the consumption label opens the picker
        val list = labels.getChildAt(0) as RecyclerView
        // Both events share one down time. The up event is sent after idling a second, longer than
        // Android's long-press timeout, so the list sees a long press at (10, 10), inside its
        // first item.
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        idle(1_000)
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, 10f, 0))
        waitUntil("picker") { currentDestination == R.id.sessionConsumptionPickerFragment }

        view<View>(R.id.batteryButton).performClick()
        // Picking battery is expected to move both the graph pager and the label pager to page 2;
        // the two pagers must stay in step.
        waitUntil("battery shown") { currentDestination == R.id.completedSessionFragment && graphs.currentItem == 2 && labels.currentItem == 2 }
    }
}
