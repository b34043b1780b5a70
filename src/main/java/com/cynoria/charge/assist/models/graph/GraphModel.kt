package com.cynoria.charge.assist.models.graph

import android.content.Context
import com.github.mikephil.charting.data.BarData
import com.cynoria.charge.assist.models.SessionDataPointModel
import com.cynoria.charge.assist.models.UsageSummaryModel
import com.cynoria.charge.assist.utils.DateUtils
import java.util.Calendar

/**
 * Base for bar graphs that pad short data with filler bars so at least MIN_ENTRIES bars are shown.
 */
abstract class GraphModel(
    protected val appContext: Context,
    protected val colorMappings: ColorMapping,
    protected val isPriorityChargingEnabled: Boolean,
    open val usageSummary: UsageSummaryModel,
) {
    /**
     * Points with zero or negative power are dropped, so they get neither a bar nor a label.
     */
    open val dataPoints: List<SessionDataPointModel>
        get() = usageSummary.dataPoints.filter { it.powerInKw > 0 }
    /**
     * For example, 10 points give 5 fillers, and 20 points give none.
     */
    open val fillerSize: Int
        get() = maxOf(MIN_ENTRIES - dataPointSize, 0)
    open val dataPointSize: Int
        get() = dataPoints.size

    open fun shouldShowFallbackLabel(): Boolean {
        return false
    }

    abstract val barData: BarData

    abstract val minValue: Float

    abstract val maxValue: Float

    data class ColorMapping(
        val background: Int,
        val default: Int,
        val mostRecent: Int,
        val priorityCharging: Int,
        val filler: Int,
    )

    fun getLabelSize() = dataPointSize + fillerSize

    fun getLabels(): List<String> {
        val labels = mutableListOf<String>() // in reverse order and reversed before return
        val dataPoints = this.dataPoints
        val dataPointSize = dataPoints.size
        val labelSize = getLabelSize()

        // Time difference between the two oldest data points, used to continue the timeline past the data
        val timestamps = dataPoints.map { it.timestamp }.reversed()
        val dataPointTimeComponents = timestamps.takeLast(2)
        // With fewer than two data points, or if either time fails to parse, diff is 0 and
        // every filler label repeats the oldest time.
        val diff = if (dataPointTimeComponents.size < 2) 0L else getDifference(oldTimestamp = dataPointTimeComponents[1], newTimestamp = dataPointTimeComponents[0]) ?: 0L
        var timeInMillis = dataPointTimeComponents.lastOrNull()?.let { DateUtils.convertUTCToLocal(it)?.timeInMillis } ?: 0L // oldest time
        // Index 0 is the newest bar, so the newest bar always gets a label.
        repeat(labelSize) {
            // only every third bar gets a label
            val showLabel = it % 3 == 0
            labels.add(
                if (it < dataPointSize) {
                    timeInMillis = DateUtils.convertUTCToLocal(timestamps[it])?.timeInMillis ?: 0L
                    if (showLabel) DateUtils.toHHMM(appContext, timestamps[it]) else ""
                } else {
                    // Each filler steps one more interval back from the oldest point.
                    timeInMillis -= diff
                    if (showLabel) {
                        (DateUtils.calendar.clone() as Calendar).let {
                            it.timeInMillis = timeInMillis
                            DateUtils.toHHMM(appContext, it)
                        }
                    } else {
                        ""
                    }
                }.orEmpty(),
            )
        }
        return labels.reversed() // reversed so labels read oldest to newest from left to right
    }

    private fun getDifference(oldTimestamp: String, newTimestamp: String): Long? {
        val min = DateUtils.convertUTCToLocal(oldTimestamp)?.timeInMillis ?: return null
        val max = DateUtils.convertUTCToLocal(newTimestamp)?.timeInMillis ?: return null
        return max - min
    }
}
