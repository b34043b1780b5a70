/*
 * Gives every OnChartGestureListener callback an empty body, so a subclass overrides only the
 * gestures it reacts to. The class is abstract and cannot be instantiated.
 */
package com.cynoria.charge.assist.utils

import android.view.MotionEvent
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener

abstract class SessionGraphGestureListener : OnChartGestureListener {

    override fun onChartGestureStart(event: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}

    override fun onChartGestureEnd(event: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}

    override fun onChartLongPressed(event: MotionEvent?) {}

    override fun onChartDoubleTapped(event: MotionEvent?) {}

    override fun onChartSingleTapped(event: MotionEvent?) {}

    override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {}

    /**
     * The chart calls this while the user drags it. SessionGraphManager overrides it to recompute
     * which edge bars are in view.
     */
    override fun onChartTranslate(event: MotionEvent?, dX: Float, dY: Float) {}

    override fun onChartScale(event: MotionEvent?, scaleX: Float, scaleY: Float) {}
}
