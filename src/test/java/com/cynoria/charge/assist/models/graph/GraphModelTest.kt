package com.cynoria.charge.assist.models.graph

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cynoria.charge.assist.AppTest
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.SessionDataPointModel
import com.cynoria.charge.assist.models.UsageSummaryModel
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The session graphs' data: which points become bars, the filler bars before them, the newest bar
 * on its own, the battery bars' state of charge per point, and the time labels.
 */
@RunWith(RobolectricTestRunner::class)
class GraphModelTest : AppTest() {

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val colors = GraphModel.ColorMapping(background = 1, default = 2, mostRecent = 3, priorityCharging = 4, filler = 5)
    private val start = 1_700_000_000_000L

    private fun time(minute: Int) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(start + minute * 60_000L))

    /** Eight points a minute apart; the charger delivered nothing at minutes 2 and 5; no state of charge at minute 4. */
    private val power = listOf(11.0, 11.0, 0.0, 11.0, 11.0, 0.0, 5.5, 5.5)
    private val soc = listOf(30, 31, 32, 33, null, 35, 36, 37)
    private val summary = UsageSummaryModel(
        maxEnergyInKwh = 1.2, maxPowerInKw = 11.0, minEnergyInKwh = 0.0, minPowerInKw = 0.0,
        dataPoints = power.indices.map { i -> SessionDataPointModel(time(i), 0.15 * i, power[i], "CHARGING", soc[i]) },
    )
    /** Indices of the points that carry power, the ones that get a bar. */
    private val kept = listOf(0, 1, 3, 4, 6, 7)

    private fun GraphModel.bars(): List<List<BarEntry>> =
        barData.dataSets.map { set -> (0 until set.entryCount).map { set.getEntryForIndex(it) } }

    @Test
    fun energyAndSpeedBarsFollowThePointsThatDeliveredEnergy() {
        for ((model, value) in listOf<Pair<GraphModel, (Int) -> Double>>(
            EnergyGraph(context, colors, false, summary) to { i -> 0.15 * i },
            SpeedGraphModel(context, colors, false, summary) to { i -> power[i] },
        )) {
            val fillers = MIN_ENTRIES - kept.size
            assertEquals(fillers, model.fillerSize)
            val (fillerBars, older, newest) = model.bars()
            assertEquals((0 until fillers).map { it.toFloat() }, fillerBars.map { it.x })
            assertTrue(fillerBars.all { it.y == model.maxValue / MAX_ENTRY_DIVIDER })
            val bars = older + newest
            assertEquals(kept.indices.map { (fillers + it).toFloat() }, bars.map { it.x })
            assertEquals(kept.map { value(it).toFloat() }, bars.map { it.y })
            assertEquals("the newest bar stands alone", 1, newest.size)
            assertEquals(3, (model.barData.dataSets.last() as BarDataSet).color)
        }
        assertEquals(4, (EnergyGraph(context, colors, true, summary).barData.dataSets.last() as BarDataSet).color)
    }

    @Test
    fun batteryBarsShowEachPointsOwnStateOfChargeAboveTheFirst() {
        val model = BatteryGraphModel(context, colors, false, summary)
        assertFalse(model.shouldShowFallbackLabel())
        val bars = model.bars().drop(1).flatten()
        // stacks: baseline (first state of charge), rise since then, rest up to 100 %
        // minute 4 has none and takes the next known one of a bar (minute 6; minute 5 has no bar)
        val expected = listOf(30, 31, 33, 36, 36, 37)
        assertEquals(expected.map { listOf(30f, it - 30f, 100f - it) }, bars.map { it.yVals.toList() })
    }

    @Test
    fun withoutStateOfChargeTheBatteryGraphShowsOnlyFillersAndTheLabel() {
        val noSoc = summary.copy(dataPoints = summary.dataPoints.map { it.copy(stateOfCharge = null) })
        val model = BatteryGraphModel(context, colors, false, noSoc)
        assertTrue(model.shouldShowFallbackLabel())
        assertEquals(1, model.barData.dataSets.size)
        assertEquals(15, model.barData.dataSets.single().entryCount)
    }

    @Test
    fun everyThirdBarFromTheNewestIsLabelledWithItsTime() {
        val labels = EnergyGraph(context, colors, false, summary).getLabels()
        assertEquals(MIN_ENTRIES, labels.size)
        val hhmm = { minute: Int -> context.getString(R.string.hhmm_time, Calendar.getInstance().apply { timeInMillis = start + minute * 60_000L }) }
        // newest first from the right: minutes 7, (6), (4), 3, (1), (0), then fillers a minute apart going back
        assertEquals(hhmm(7), labels[14])
        assertEquals("", labels[13])
        assertEquals(hhmm(3), labels[11])
        assertEquals(hhmm(-1), labels[8])
        assertEquals(5, labels.count { it.isNotEmpty() })
        // a session with one data point so far labels that point's time
        val onePoint = summary.copy(dataPoints = summary.dataPoints.take(1))
        assertEquals(hhmm(0), EnergyGraph(context, colors, false, onePoint).getLabels().last())
    }
}
