package com.cynoria.charge.assist.utils

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

const val INTERVAL = 1000L

@Deprecated("Will be replaced with an improved implementation")
@Singleton
class DurationManager @Inject constructor(
    @ApplicationContext private val context: Context
) {

  /**
   * Values are milliseconds, and the latest one is replayed to each new subscriber.
   */
  private val _duration = BehaviorSubject.create<Long>()
  val duration: Observable<Long> = _duration.hide()

  private lateinit var thread: Thread
  var isRunning = false

  init {
    initWorkerThread()
  }

  fun start(startTime: String?) {
    // Repeated starts are ignored while the worker runs.
    if (isRunning) return
    try {
      val startDate = DateUtils.convertUTCToLocal(
        startTime,
        DATE_PATTERN_ISO
      )

      // Holds milliseconds, clamped to 0 for a future or unparsable start.
      var elapsedSeconds = startDate?.let {
        val now = Calendar.getInstance()
        val elapsedMilliseconds = now.timeInMillis - it.timeInMillis

        if (elapsedMilliseconds > 0) {
          elapsedMilliseconds
        } else {
          0L
        }
      } ?: 0L

      _duration.onNext(elapsedSeconds)
      // A Thread can be started only once, so a used one is replaced before starting.
      if (thread.state != Thread.State.NEW) {
        initWorkerThread()
      }
      // Set before start() so the worker's loop condition holds on its first check.
      isRunning = true
      thread.start()
    } catch (e: IllegalThreadStateException) {
    }
  }

  fun stop(startTime: String? = null, endTime: String? = null) {
    // Cleared here, so that a start right after this one runs a new worker; interrupting breaks the
    // old worker's sleep. Only a started worker is interrupted: an interrupt before start would
    // stay set and end the worker at its first sleep.
    isRunning = false
    if (thread.isAlive) thread.interrupt()
    startTime?.let {
      val startMillis = DateUtils.convertUTCToLocal(
        startTime,
        DATE_PATTERN_ISO
      )?.timeInMillis
      var durationMillis = startMillis?.let { startTimeMillis ->
        DateUtils.convertUTCToLocal(
          endTime,
          DATE_PATTERN_ISO
        )?.let { endTimeCal ->
          endTimeCal.timeInMillis - startTimeMillis
        }
      }

      // Also covers an endTime that is present but fails to parse.
      if (durationMillis == null) {
        // if endTime is not present, use current time instead
        durationMillis = startMillis?.let { startTimeMillis ->
          val now = Calendar.getInstance()
          val elapsedMilliseconds = now.timeInMillis - startTimeMillis
          if (elapsedMilliseconds > 0) {
            elapsedMilliseconds
          } else {
            0L
          }
        }
      }

      // Called without startTime, stop emits nothing.
      _duration.onNext(durationMillis ?: 0L)
    }
  }

  private fun initWorkerThread() {
    thread = Thread {
      try {
        while (isRunning) {
          // Each tick adds 1000 ms to the last emitted value rather than recomputing from the
          // start time.
          updateDuration()
          Thread.sleep(INTERVAL)
        }
      } catch (e: Exception) {
        // A worker that a new start has replaced leaves the flag to the new one.
        if (thread === Thread.currentThread()) isRunning = false
      }
    }
  }

  private fun updateDuration() {
    _duration.value?.plus(INTERVAL)?.let {
      _duration.onNext(it)
    }
  }
}
