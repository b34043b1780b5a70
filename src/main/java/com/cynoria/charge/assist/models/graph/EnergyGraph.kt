/*
 * Builds a plain bar chart of energy per session point, scaled between the summary's minimum and
 * maximum kWh. Equal-height placeholder bars occupy the first fillerSize slots, and the real
 * points follow them. The newest point sits in its own set so it can take the priority charging or
 * most recent color.
 */
package com.cynoria.charge.assist.models.graph

import android.content.Context

import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.cynoria.charge.assist.models.UsageSummaryModel

class EnergyGraph(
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

    override val minValue: Float
        get() = usageSummary.minEnergyInKwh.toFloat()

    override val maxValue: Float
        get() = usageSummary.maxEnergyInKwh.toFloat()

    override val barData: BarData
        get() {
            val sets = mutableListOf<IBarDataSet>()

            getFillerEntries()?.let { sets.add(it) }

            // Real bars are added only when placeholders leave room in the 15 bar window, and
            // data.last() then needs at least one point.
            if (fillerSize < MAX_BARS) {
                val data = getValidEntries()

                val setDefaultInfo = BarDataSet(data.dropLast(1), null).apply {
                    color = colorMappings.default
                }
                sets.add(setDefaultInfo)

                val setMostRecentInfo = BarDataSet(listOf(data.last()), null).apply {
                    color = if (isPriorityChargingEnabled) {
                        colorMappings.priorityCharging
                    } else {
                        colorMappings.mostRecent
                    }
                }
                sets.add(setMostRecentInfo)
            }

            return BarData(*sets.toTypedArray())
        }

    private fun getValidEntries(): List<BarEntry> {
        val dataPoints = dataPoints
        // Example: with 3 filler bars, the first point sits at x = 3, right after the
        // placeholders.
        return dataPoints.mapIndexed { index, point ->
            BarEntry((index + fillerSize).toFloat(), point.energyInKwh.toFloat())
        }
    }

    private fun getFillerEntries(): BarDataSet? {
        val fillerSize = fillerSize
        if (fillerSize == 0) return null

        val entries = List(fillerSize) { index ->
            val value = maxValue / MAX_ENTRY_DIVIDER
            BarEntry(index.toFloat(), value)
        }

        return BarDataSet(entries, null).apply {
            color = colorMappings.filler
        }
    }

    companion object {
        /**
         * Kept separate from BatteryGraphModel's constant of the same value.
         */
        private const val MAX_BARS = 15
    }
}
