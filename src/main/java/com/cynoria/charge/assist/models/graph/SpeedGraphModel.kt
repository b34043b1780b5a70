/*
 * Turns the charging-power points into bar chart data, one bar per point with its kW value as
 * height. Filler bars pad the chart up to MIN_ENTRIES at the lowest x positions, and the real bars
 * are shifted right past them. The last point gets its own data set so it can take the
 * priority-charging or most-recent colour.
 */
package com.cynoria.charge.assist.models.graph

import android.content.Context
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.cynoria.charge.assist.models.UsageSummaryModel

class SpeedGraphModel(
    appContext: Context,
    colorMappings: ColorMapping,
    isPriorityChargingEnabled: Boolean,
    usageSummary: UsageSummaryModel,
) : GraphModel(
    appContext = appContext,
    colorMappings = colorMappings,
    isPriorityChargingEnabled = isPriorityChargingEnabled,
    usageSummary = usageSummary,
) {
    override val minValue: Float
        get() = usageSummary.minPowerInKw.toFloat()

    override val maxValue: Float
        get() = usageSummary.maxPowerInKw.toFloat()

    /**
     * Data sets go filler, then earlier bars, then the last bar; with 10 points fillerSize is 5,
     * so fillers sit at x 0 to 4 and real bars at 5 to 14.
     */
    override val barData: BarData get() {
        val dataSets: MutableList<BarDataSet> = mutableListOf()
        getFillerEntries()?.let {
            dataSets.add(it)
        }
        // fillerSize reaches MIN_ENTRIES only when there are no points, so inside this branch
        // validEntries is never empty and last() cannot throw.
        if (fillerSize < MIN_ENTRIES) {
            val validEntries = getValidEntries()
            dataSets.add(
                BarDataSet(validEntries.dropLast(1), null).apply {
                    color = colorMappings.default
                },
            )
            dataSets.add(
                BarDataSet(listOf(validEntries.last()), null).apply {
                    color = if (isPriorityChargingEnabled) colorMappings.priorityCharging else colorMappings.mostRecent
                },
            )
        }

        return BarData(*dataSets.toTypedArray())
    }

    private fun getValidEntries(): List<BarEntry> {
        val entries = mutableListOf<BarEntry>()
        dataPoints.forEachIndexed { index, dataPoint ->
            entries.add(
                BarEntry(
                    index + fillerSize.toFloat(),
                    dataPoint.powerInKw.toFloat(),
                ),
            )
        }
        return entries
    }

    /**
     * Placeholder bars, a small fraction of the maximum value, in front of the data when there are too few data points
     */
    private fun getFillerEntries(): BarDataSet? {
        if (fillerSize == 0) return null

        val entries = mutableListOf<BarEntry>().apply {
            repeat(fillerSize) {
                // Height follows the summary's max power, not the bars shown: a 120 kW max gives 2
                // kW filler bars.
                add(BarEntry(it.toFloat(), maxValue / MAX_ENTRY_DIVIDER))
            }
        }
        return BarDataSet(entries, null).apply {
            color = colorMappings.filler
        }
    }
}
