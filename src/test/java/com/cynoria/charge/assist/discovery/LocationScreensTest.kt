/*
 * Tests the screens reached from a location's sheet and the alert auto-cancel schedule. The UI
 * tests open a sheet on the map and go through the options destination with openOptions and
 * tapOption. They then check both the sheet and StandInServer's records for the test's appToken.
 * The alert checks read WorkManager's work by the AlertWorker tag and the stored WorkSpec behind
 * each WorkInfo. runWorker builds WorkerParameters by hand and calls doWork directly, so the
 * 8-hour delay never has to pass.
 */
package com.cynoria.charge.assist.discovery

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.repository.AlertRepositoryImpl
import com.cynoria.charge.assist.stubs.server.StandInServer
import com.cynoria.charge.assist.utils.AlertStore
import com.github.mikephil.charting.charts.PieChart
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * J07 location options (refresh, alert when available, favourite), J08 location features, J09
 * status update and servicer; the rule of the alerts' auto-cancel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LocationScreensTest : DiscoveryAppTest() {

    /**
     * Only the first opening taps at once. Later ones go through clickAgain so the more button's
     * one-second debounce has passed.
     */
    private fun openOptions(first: Boolean = false) {
        val more = detail()!!.requireView().findViewById<View>(R.id.moreIconLayout)
        if (first) more.performClick() else clickAgain(more)
        waitUntil("options") { currentDestination == R.id.locationOptionsFragment }
    }

    private fun option(id: Int): View = screen().findViewById(id)

    private fun tapOption(id: Int) {
        option(id).performClick()
        // Every option, cancel included, closes the options and returns to the home destination.
        waitUntil("options closed") { currentDestination == R.id.homeScreenFragment }
        // a changed favourite has the location fetched again: let that answer arrive
        Thread.sleep(300)
        idle(1_000)
        homeDoneLoading()
    }

    /**
     * Blocks on the future for all work tagged AlertWorker. Cancelled entries are still listed,
     * which the cancellation checks rely on.
     */
    private fun alertWork(): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosByTag("AlertWorker").get()

    /**
     * The star is a compound drawable on the name view, and any non-null drawable counts.
     */
    private fun hasStar() = detail()!!.requireView().findViewById<TextView>(R.id.locationNameTextView).compoundDrawables.any { it != null }

    private fun openCentraal() {
        deviceAt(52.3738, 4.9055)
        locationAskedBefore()
        launchToHomeWithMarkers()
        centreMapOn(52.3738, 4.9055)
        openLocationOnMap(52.3784, 4.9009, "Centraal Station Garage")
    }

    @Test
    fun locationOptionsRefreshTheSheetSetAnAlarmAndAFavourite() {
        // both chargers of the Centraal garage are taken
        StandInServer.setEvseStatus("NL-CYN-E0101", "CHARGING")
        deviceAt(52.3738, 4.9055)
        locationAskedBefore()
        launchToHomeWithMarkers()
        centreMapOn(52.3738, 4.9055)

        // at a location with a free charger no alarm is offered
        openLocationOnMap(52.3627, 4.9270, "Dappermarkt Kerbside")
        openOptions(first = true)
        // Dappermarkt has a free charger, so the alarm row is hidden.
        assertEquals(View.GONE, option(R.id.alarmLayout).visibility)
        tapOption(R.id.cancelButton)

        openLocationOnMap(52.3784, 4.9009, "Centraal Station Garage")
        openOptions()
        assertEquals(View.VISIBLE, option(R.id.setFavouriteButton).visibility)
        assertEquals(View.GONE, option(R.id.removeFavouriteButton).visibility)
        tapOption(R.id.setFavouriteButton)
        // The server's favourite set is checked right after the tap, and the star only follows
        // once the location is fetched again.
        assertEquals(setOf("CYN-AMS-001"), StandInServer.favourites(appToken))
        waitUntil("star on the sheet") { hasStar() }

        // the driver looked around the map; refresh brings the location back into view
        map().moveCamera(CameraUpdateFactory.newLatLng(LatLng(52.36, 4.95)))
        openOptions()
        assertEquals(View.VISIBLE, option(R.id.removeFavouriteButton).visibility)
        tapOption(R.id.refreshButton)
        // Refresh moves the camera back from the spot it was moved to onto the open location.
        waitUntil("map back on the location") { cameraNear(52.3784, 4.9009) }
        assertEquals("Centraal Station Garage", detail()!!.requireView().findViewById<TextView>(R.id.locationNameTextView).text.toString())

        // alarm when a charger is available, ended by the app after 8 hours
        openOptions()
        assertEquals(View.VISIBLE, option(R.id.alarmLayout).visibility)
        assertEquals(View.GONE, option(R.id.removeAlarmButton).visibility)
        tapOption(R.id.setAlarmButton)
        assertEquals(setOf("CYN-AMS-001"), StandInServer.alerts(appToken))
        // single() checks that the one alarm produced exactly one auto-cancel work item.
        val work = alertWork().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // The delay and input are read from the stored WorkSpec of that work.
        assertEquals(TimeUnit.HOURS.toMillis(8), spec(work).initialDelay)
        // The location the worker must end travels in its input under this key.
        assertEquals("CYN-AMS-001", spec(work).input.getString("AlertWorker:locationId"))

        // removing the alarm tells the server and cancels its auto-cancel
        openOptions()
        assertEquals(View.VISIBLE, option(R.id.removeAlarmButton).visibility)
        tapOption(R.id.removeAlarmButton)
        assertEquals(emptySet<String>(), StandInServer.alerts(appToken))
        // The same work item is still listed by tag, now in the CANCELLED state.
        waitUntil("auto-cancel cancelled") { alertWork().single().state == WorkInfo.State.CANCELLED }

        openOptions()
        tapOption(R.id.removeFavouriteButton)
        assertEquals(emptySet<String>(), StandInServer.favourites(appToken))
        waitUntil("star gone") { !hasStar() }
    }

    @Test
    fun eachAlarmEndsOnItsOwnEightHoursAfterItWasSetAndRemovingOneKeepsTheOthers() {
        // rule of AlertRepositoryImpl: one auto-cancel per location, 8 h after it was set
        val alerts: AlertRepositoryImpl = singleton("alertRepositoryImpl")
        val store: AlertStore = singleton("alertStoreImpl")
        alerts.scheduleAutoCancel("CYN-AMS-001")
        alerts.scheduleAutoCancel("CYN-AMS-006")
        alerts.scheduleAutoCancel("CYN-AMS-006")   // a second request keeps the first timer
        // Maps each location id from a work's input to its WorkInfo.
        val specs = alertWork().associate { work -> spec(work).let { it.input.getString("AlertWorker:locationId") to work } }
        assertEquals(setOf("CYN-AMS-001", "CYN-AMS-006"), specs.keys)
        specs.values.forEach { work ->
            assertEquals(WorkInfo.State.ENQUEUED, work.state)   // not waiting behind another location's timer
            assertEquals(TimeUnit.HOURS.toMillis(8), spec(work).initialDelay)
        }

        // Cancelling one location clears only its reminder and cancels only its own work.
        alerts.cancel("CYN-AMS-001")
        assertFalse(store.hasReminder("CYN-AMS-001"))
        val afterCancel = alertWork().associateBy { it.id }
        assertEquals(WorkInfo.State.CANCELLED, afterCancel.getValue(specs.getValue("CYN-AMS-001").id).state)
        assertEquals(WorkInfo.State.ENQUEUED, afterCancel.getValue(specs.getValue("CYN-AMS-006").id).state)
        assertTrue(store.hasReminder("CYN-AMS-006"))

        // its time has come: the worker ends the alarm in the app
        assertEquals(ListenableWorker.Result.success(), runWorker(specs.getValue("CYN-AMS-006")))
        assertFalse(store.hasReminder("CYN-AMS-006"))
    }

    /**
     * The WorkSpec is read from WorkManager's database on a separate thread and awaited, so the
     * query stays off the test thread.
     */
    private fun spec(work: WorkInfo): WorkSpec =
        Executors.newSingleThreadExecutor().submit(Callable {
            WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(work.id.toString())
        }).get()

    /** Runs the enqueued work as WorkManager would when its delay is over (with the app's worker factory). */
    private fun runWorker(work: WorkInfo): ListenableWorker.Result {
        val wm = WorkManagerImpl.getInstance(app)
        val spec = spec(work)
        // Uses run attempt 0 and fresh executors, with progress and foreground updaters backed by
        // the app's work database and processor.
        val params = WorkerParameters(work.id, spec.input, work.tags, WorkerParameters.RuntimeExtras(), 0,
            Executors.newSingleThreadExecutor(), wm.workTaskExecutor, wm.configuration.workerFactory,
            WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor), WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor))
        // Created through the app's configured worker factory, with the default fallback, so the
        // worker gets the app's dependencies. It is cast to Worker because doWork is called
        // directly.
        val worker = wm.configuration.workerFactory.createWorkerWithDefaultFallback(app, spec.workerClassName, params) as Worker
        // doWork runs on its own thread and the result is awaited.
        return Executors.newSingleThreadExecutor().submit(Callable { worker.doWork() }).get()
    }

    @Test
    fun locationFeaturesShowThePaymentOptionsAndTheEnergyMix() {
        openCentraal()
        // The operator row on the sheet opens the features screen.
        detail()!!.requireView().findViewById<View>(R.id.operatorView).performClick()
        waitUntil("features") { currentDestination == R.id.locationFeatureFragment }

        val v = screen()
        assertEquals(R.drawable.location_details_rfid_mpay_available, shadowOf(v.findViewById<ImageView>(R.id.payEnabledIcon).drawable).createdFromResId)
        assertEquals(R.drawable.location_details_rfid_mpay_available, shadowOf(v.findViewById<ImageView>(R.id.rfIdEnabledIcon).drawable).createdFromResId)
        assertEquals("100% Dutch Wind(Windkracht Energie)", v.findViewById<TextView>(R.id.mixProviderTitle).text.toString())
        val chart = v.findViewById<PieChart>(R.id.chart)
        // Slice values and labels are read in the chart's entry order.
        assertEquals(listOf(70f, 20f, 10f), chart.data.dataSet.let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).value } })
        assertEquals(listOf("Wind 70%", "Solar 20%", "Water 10%"), chart.data.dataSet.let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).label } })
        // Only the two ends of the centre text are checked: the formatted 100 percentage at the
        // start and an exclamation mark at the end.
        assertTrue(chart.centerText.toString().startsWith(activity.getString(R.string.percentage, 100)))
        assertTrue(chart.centerText.toString().endsWith("!"))

        v.findViewById<View>(R.id.backIconLayout).performClick()
        waitUntil("back on the sheet") { home() != null && detail()?.view != null }
    }

    @Test
    fun aRestrictedLocationExplainsItsRestrictionAndLeadsToTheOperatorsContacts() {
        deviceAt(52.3400, 4.8730)
        locationAskedBefore()
        launchToHomeWithMarkers()
        centreMapOn(52.3400, 4.8730)
        openLocationOnMap(52.3400, 4.8730, "Zuidas WTC Garage")

        val header = detail()!!.requireView().findViewById<TextView>(R.id.connectors)
        // The restriction explanation must be exactly one clickable span in the connectors header.
        // It is invoked directly on that view rather than through a touch.
        val link = (header.text as Spanned).getSpans(0, header.text.length, ClickableSpan::class.java).single()
        link.onClick(header)
        waitUntil("status update") { currentDestination == R.id.statusUpdateFragment }
        assertEquals(activity.getString(R.string.charger_with_restrictions_title), screen().findViewById<TextView>(R.id.loadedMessageTextView).text.toString())
        assertTrue(screen().findViewById<TextView>(R.id.body).text.contains("semi-public"))

        screen().findViewById<View>(R.id.supportLayout).performClick()
        waitUntil("servicer") { currentDestination == R.id.servicerFragment }
        val s = screen()
        // The servicer screen names the EVSE of the restricted location.
        assertEquals("NL-CYN-E0301", s.findViewById<TextView>(R.id.servicerEvse).text.toString())
        assertEquals("support@cynoria.example", s.findViewById<TextView>(R.id.servicerEmail).text.toString())
        assertEquals("cynoria.example", s.findViewById<TextView>(R.id.servicerWebsite).text.toString())
        val call = s.findViewById<View>(R.id.servicerPhoneButton).findViewById<TextView>(R.id.button)
        assertEquals("+31 20 555 0100", call.text.toString())

        call.performClick()
        // nextStartedActivity takes the recorded start off the queue, so later reads see only
        // newer starts.
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+31 20 555 0100", dial.data.toString())

        // no mail app on the phone: the tap does nothing
        s.findViewById<View>(R.id.servicerEmail).performClick()
        // With nothing installed to handle the mail intent, the tap started no activity.
        assertNull(shadowOf(app).nextStartedActivity)
        // with one, a mail to the operator about this charger
        mailAppInstalled()
        // clickAgain waits out the debounce of the earlier tap on the same view.
        clickAgain(s.findViewById(R.id.servicerEmail))
        val mail = shadowOf(app).nextStartedActivity
        assertNotNull(mail)
        // The mail goes to the servicer's address only, and its subject names the EVSE.
        assertEquals(listOf("support@cynoria.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("NL-CYN-E0301"))
    }
}
