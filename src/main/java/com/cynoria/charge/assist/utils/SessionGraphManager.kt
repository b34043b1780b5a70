/*
 * Sets up an MPAndroidChart bar chart for one SessionUsage and reports whether the chart's
 * smallest and largest x values are in view. bind stores the chart and model, installs the data
 * and styles both axes. It also limits the viewport to 15 x units. ready and destroy add and
 * remove this object as a draw listener. bind, each drag translation and each draw pass rebuild
 * scrollState, which pushes it to onScrollUpdate. bind must run before the other public methods,
 * because chart and model are lateinit.
 */
package com.cynoria.charge.assist.utils

import android.content.Context
import android.view.MotionEvent
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.graph.GraphModel
import com.cynoria.charge.assist.ui.session.SessionUsage
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.round

class SessionGraphManager(
    private val context: Context,
    private val type: SessionUsage,
    private val onScrollUpdate: (ScrollStateUpdate) -> Unit
) : SessionGraphGestureListener(),
    ViewTreeObserver.OnDrawListener {

    companion object {
        private const val BAR_WIDTH = 0.5F
        private const val AXIS_MINIMUM = 0F
    }

    private lateinit var chart: BarChart
    private lateinit var model: GraphModel
    private var labels = listOf<String>()

    /**
     * Every assignment calls onScrollUpdate, even when the new value equals the old one. After
     * ready, the callback therefore fires on every draw pass.
     */
    private var scrollState = ScrollStateUpdate(true, true, type)
        set(value) {
            field = value

            onScrollUpdate(value)
        }

    fun bind(chart: BarChart, model: GraphModel) {
        this.chart = chart
        // The model must be stored before drawEntries, because it reads the labels and, through
        // setGraph, model.maxValue.
        this.model = model

        drawEntries(model.barData)

        emitScrollUpdate()
    }

    /**
     * moveViewToX places the viewport's left edge at the given x, so this jumps to the largest x
     * value.
     */
    fun scrollToStart() {
        chart.moveViewToX(chart.xChartMax)
    }

    fun scrollToEnd() {
        chart.moveViewToX(chart.xChartMin)
    }

    fun ready() {
        // Once registered, onDraw runs on each draw of the view tree. This keeps scrollState
        // current after layout changes and programmatic moves, not just after drags.
        chart.viewTreeObserver.addOnDrawListener(this)
    }

    fun destroy() {
        chart.viewTreeObserver.removeOnDrawListener(this)
    }

    override fun onChartTranslate(event: MotionEvent?, dX: Float, dY: Float) {
        emitScrollUpdate()
    }

    override fun onDraw() {
        emitScrollUpdate()
    }

    private fun emitScrollUpdate() {
        scrollState = ScrollStateUpdate(isOldestBarVisible(), isLatestBarVisible(), type)
    }

    /**
     * True when the smallest chart x lies in the whole-number range around the left visible edge.
     * For example, a lowestVisibleX of 2.4 gives the range 2 to 3, so an xChartMin of 2 counts as
     * visible and 1.9 does not.
     */
    private fun isOldestBarVisible(): Boolean {
        return floor(chart.lowestVisibleX) <= chart.xChartMin && chart.xChartMin <= ceil(chart.lowestVisibleX)
    }

    private fun isLatestBarVisible(): Boolean {
        return floor(chart.highestVisibleX) <= chart.xChartMax && chart.xChartMax <= ceil(chart.highestVisibleX)
    }

    private fun setGraph() {
        setYAxis()
        setXAxis()

        chart.apply {
            onChartGestureListener = this@SessionGraphManager
            legend.isEnabled = false
            description.isEnabled = false
            setNoDataText("")
            setTouchEnabled(true)
            isDragXEnabled = true
            isDoubleTapToZoomEnabled = false
            setScaleEnabled(false)
            setPinchZoom(false)
            isHighlightPerTapEnabled = false
            isHighlightPerDragEnabled = false
            isDragDecelerationEnabled = false

            // fitScreen resets zoom, and notifyDataSetChanged recomputes the axis range that
            // setVisibleXRangeMaximum divides by. Both must run before the range limit is set.
            fitScreen()
            notifyDataSetChanged()
            invalidate()

            // At most 15 x units are visible at once, and the left edge then starts at x 15.
            setVisibleXRangeMaximum(15f)
            moveViewToX(15f)
        }
    }

    private fun setYAxis() {
        chart.axisRight.apply {
            isEnabled = true
            setDrawLabels(true)
            setDrawAxisLine(false)
            setDrawGridLines(false)
            // Forces exactly three evenly spaced labels from 0 to model.maxValue, such as 0, 5 and
            // 10 for a maximum of 10.
            setLabelCount(3, true)
            typeface = ResourcesCompat.getFont(context, R.font.opensans_regular)
            textSize = 12F
            textColor = ContextCompat.getColor(context, R.color.secondary)
            axisMinimum = AXIS_MINIMUM
            axisMaximum = model.maxValue
            spaceTop = 0F
            valueFormatter = YAxisValueFormatter()
        }

        chart.axisLeft.apply {
            isEnabled = false
            axisMinimum = AXIS_MINIMUM
            spaceTop = 0F
        }
    }

    private fun setXAxis() {
        chart.xAxis.apply {
            labelRotationAngle = -45F
            isEnabled = true
            setDrawLabels(true)
            setDrawAxisLine(false)
            setDrawGridLines(false)
            position = XAxis.XAxisPosition.BOTTOM
            typeface = ResourcesCompat.getFont(context, R.font.opensans_bold)
            textSize = 10F
            textColor = ContextCompat.getColor(context, R.color.secondary)
            valueFormatter = XAxisValueFormatter()
            // A step of 1 keeps labels on whole x values, so each label maps to one index in
            // labels.
            granularity = 1F
        }
    }

    private fun drawEntries(barData: BarData) {
        labels = model.getLabels()
        chart.xAxis.labelCount = model.getLabelSize()

        barData.apply {
            setDrawValues(false)
            barWidth = BAR_WIDTH
        }

        chart.data = barData
        setGraph()
    }

    private fun getStringKeyForType(): Int = when (type) {
        SessionUsage.Energy -> R.string.KWH_INT
        SessionUsage.Speed -> R.string.KW_INT
        SessionUsage.Battery -> R.string.percentage
    }

    /**
     * A value equal to model.minValue prints 0, model.maxValue is rounded and other values are
     * floored. With a maximum of 7.6 the top label shows 8, while 3.8 shows 3.
     */
    inner class YAxisValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            val label = when (value) {
                model.minValue -> context.getString(getStringKeyForType(), 0)
                model.maxValue -> context.getString(getStringKeyForType(), round(value).toInt())
                else -> context.getString(getStringKeyForType(), floor(value).toInt())
            }
            return context.getString(R.string.dot_placeholder, label)
        }
    }

    /**
     * Truncates x to an index into labels and gives an empty label for an index that is out of
     * range. Every label is blank when model.fillerSize is 15 or more.
     */
    inner class XAxisValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return if (model.fillerSize < 15) {
                labels.getOrNull(value.toInt()) ?: ""
            } else {
                ""
            }
        }
    }
}
