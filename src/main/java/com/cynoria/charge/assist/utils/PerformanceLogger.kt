package com.cynoria.charge.assist.utils

import android.util.Log
import java.util.Date

/** Helper to keep track of how long different events take to run */
object PerformanceLogger {

    /**
     * Times are keyed by event, so starting an event again before it finishes overwrites the
     * earlier start time.
     */
    private val times = HashMap<PerformanceEvent, Date>()

    /** Enumeration of possible events to track */
    enum class PerformanceEvent {
        PRESS_TO_SEND_START,

        PRESS_START_TO_SHOW_SCREEN,

        GET_STATUS_TO_DISPLAY,

        PRESS_TO_SEND_STOP,
    }

    /** Keeps track of what time we started something */
    fun startTrackingEvent(event: PerformanceEvent) {
        times[event] = Date()
    }

    /** Stops tracking the event, and prints out how many milliseconds had elapsed */
    fun finishTrackingTask(event: PerformanceEvent) {
        val eventTimes = times.filter { it.key == event}
        // This logs only when a start time was recorded, so finishing an event that was never
        // started, or was already finished, does nothing.
        eventTimes.takeIf { it.size == 1}?.entries?.first()?.let {
            with(Date().time - it.value.time) {
                Log.d("performance", "${it.key} completed in: ${this}ms")
            }
            times.remove(event)
        }

    }

}
