/*
 * Builds a stacked bar chart of battery state of charge on a fixed 0 to 100 scale within a 15 bar
 * window. The point count decides how many placeholder bars fill the left. barData places the real
 * bars after them and splits off the newest bar so it can take its own color. With no state of
 * charge data, only placeholders are drawn.
 */
package com.cynoria.charge.assist.models.graph

import android.content.Context

import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.cynoria.charge.assist.models.SessionDataPointModel
import com.cynoria.charge.assist.models.UsageSummaryModel

class BatteryGraphModel(
    appContext: Context,
    colorMappings: ColorMapping,
    isPriorityChargingEnabled: Boolean,
    usageSummary: UsageSummaryModel,
) : GraphModel(
    appContext,
    colorMappings,
    isPriorityChargingEnabled,
    usageSummary
) {

    private val fillerOffset: Int
        get() {
            // With state of charge data every point claims a slot; without it none do, so all 15
            // slots become placeholders.
            return if (containsStateOfChargeData()) dataPoints.size else 0
        }

    private val baselineStateOfCharge: Float?
        get() {
            // The first reported charge level becomes the bottom segment shared by every bar.
            val firstStateOfCharge = dataPoints
                .mapNotNull { it.stateOfCharge }
                .firstOrNull()

            return firstStateOfCharge?.toFloat()
        }

    override val fillerSize: Int
        get() {
            // Example: 4 points leave 11 filler bars, while 20 points give 0 rather than a
            // negative count.
            return (MAX_BARS - fillerOffset).coerceAtLeast(0)
        }

    override val dataPoints: List<SessionDataPointModel>
        get() {
            val points = super.dataPoints
            return if (points.any { it.stateOfCharge != null }) points else points.take(MAX_BARS)
        }

    override val barData: BarData
        get() {
            val sets = mutableListOf<IBarDataSet>()

            getFillerEntries()?.let { sets.add(it) }

            // Entered only when real points exist, so data.last() finds an entry; the newest bar
            // gets priority or most recent coloring.
            if (fillerSize < MAX_BARS) {
                val data = getValidEntries()

                val setDefaultInfo = BarDataSet(data.dropLast(1), null).apply {
                    // Colors apply per stack segment in order: baseline, change, remaining
                    // headroom.
                    setColors(colorMappings.filler, colorMappings.default, colorMappings.background)
                }
                sets.add(setDefaultInfo)

                val setMostRecentInfo = BarDataSet(listOf(data.last()), null).apply {
                    val barColor = if (isPriorityChargingEnabled) colorMappings.priorityCharging else colorMappings.mostRecent
                    setColors(colorMappings.filler, barColor, colorMappings.background)
                }
                sets.add(setMostRecentInfo)
            }

            return BarData(*sets.toTypedArray())
        }

    override fun shouldShowFallbackLabel(): Boolean {
        return !containsStateOfChargeData()
    }

    private fun getFillerEntries(): BarDataSet? {
        val fillerSize = fillerSize
        if (fillerSize == 0) return null

        // Each placeholder stacks maxValue divided by MAX_ENTRY_DIVIDER under the remainder, so it
        // reaches the full height.
        val entries = List(fillerSize) { index ->
            val first = maxValue / MAX_ENTRY_DIVIDER
            val second = maxValue - first

            BarEntry(index.toFloat(), arrayOf(first, second).toFloatArray())
        }

        return BarDataSet(entries, null).apply {
            setColors(colorMappings.filler, colorMappings.background)
        }
    }

    private fun getValidEntries(): List<BarEntry> {
        val dataPoints = dataPoints
        return dataPoints.indices.map { index ->
            val state = dataPoints[index].stateOfCharge?.toFloat()
                ?: dataPoints.subList(index, dataPoints.size).firstOrNull { it.stateOfCharge != null }?.stateOfCharge?.toFloat()
                ?: 0f

            val x = (index + fillerSize).toFloat()
            val y = baselineStateOfCharge ?: 0f
            val diff = state - y
            // Example: baseline 20 and state 55 give segments 20, 35 and 45, which sum to 100.
            val background = maxValue - (y + diff)

            BarEntry(x, listOfNotNull(y, diff, background).toFloatArray())
        }
    }

    private fun containsStateOfChargeData(): Boolean {
        return usageSummary.dataPoints.any { it.stateOfCharge != null }
    }

    companion object {
        private const val MAX_BARS = 15
    }

    override val maxValue: Float
        get() = 100f

    override val minValue: Float
        get() = 0f
}
