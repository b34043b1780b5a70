/*
 * Tracks charging sessions in an insertion-ordered map whose last entry is the pinned session, and
 * runs pin, unpin and status-poll requests on a scheduled thread pool. Pinning moves a session to
 * the end of the map. It then either publishes the session at once or schedules a server pin call,
 * and in both cases schedules an immediate status fetch. Each task reads the current pinned
 * session when it runs, blocks on the repository call, and reschedules itself on failure. Status
 * polling also reschedules on success, using the server's next-call delay, and results flow out
 * through BehaviorSubjects that replay their latest value.
 */
package com.cynoria.charge.assist.utils

import com.cynoria.charge.assist.models.PinnedSessionModel
import com.cynoria.charge.assist.models.StatusResponse
import com.cynoria.charge.assist.models.enums.SessionStatus
import com.cynoria.charge.assist.repository.SessionRepository
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionManager @Inject constructor(
  private val durationManager: DurationManager,
  private val sessionRepository: SessionRepository,
  private val crashlytics: CrashlyticsManager
) {
  /**
   * Holds the id and latest status from the last successful status fetch; only getStatus assigns
   * it.
   */
  var pinnedSessionModel: Pair<String, StatusResponse>? = null
  /**
   * mutableMapOf keeps insertion order, so the last entry is the pinned session, and removing then
   * re-putting a key moves it to the end.
   */
  private val sessions: MutableMap<String, SessionResource.Session> = mutableMapOf()

  fun currentPinnedSession(): SessionResource.Session? = getLastSession()

  fun pinSession(
    chargeSessionId: String,
    chargeLocationId: String,
    chargeEvseId: String,
    skipServerPin: Boolean = false
  ) = pinSession(SessionResource.Session(chargeSessionId, chargeLocationId, chargeEvseId), skipServerPin)

  /**
   * @param notifyServer If value `true` make API call to server, otherwise pin next session
   */
  fun unpinSession(notifyServer: Boolean = false) {
    // With nothing pinned, neither branch runs. With notifyServer, the session is removed locally
    // only after the server unpin succeeds, via makeUnpinRequest.
    currentPinnedSession()
      ?.also {
        if (notifyServer) {
          addUnpinSessionTask()
        } else {
          unpinLocally(it.chargeSessionId)
        }
      }
  }

  private val scheduleTaskExecutor: ScheduledExecutorService by lazy {
    Executors.newScheduledThreadPool(NUMBER_OF_THREADS)
  }

  /**
   * Emits SessionResource.None when the map runs empty, so subscribers can tell that nothing is
   * pinned.
   */
  private val _pinnedSession: BehaviorSubject<SessionResource> = BehaviorSubject.create()
  val pinnedSession: Observable<SessionResource> = _pinnedSession.hide().share()

  private val _chargingStatus: BehaviorSubject<ChargeStatusResponse> = BehaviorSubject.create()
  val chargingStatus: Observable<ChargeStatusResponse> = _chargingStatus
    .hide()
    .share()

  /**
   * Starts with a default SessionsFilter so new subscribers get a value at once.
   */
  private val _sessionsFilter: BehaviorSubject<SessionsFilter> = BehaviorSubject.createDefault(SessionsFilter())
  val sessionsFilter: Observable<SessionsFilter> = _sessionsFilter.hide()

  private val _isPinning: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
  val isPinning: Observable<Boolean> = _isPinning.hide()

  /**
   * These runnables are reused for every schedule and re-read the pinned session when they run, so
   * a task queued for one session acts on whichever session is pinned at run time.
   */
  private val getStatusTask: Runnable by lazy { Runnable { getStatus() } }
  private val pinSessionTask: Runnable by lazy { Runnable { makePinRequest() } }
  private val unpinSessionTask: Runnable by lazy { Runnable { makeUnpinRequest() } }

  /**
   * Only the latest future of each kind is kept; scheduling again overwrites the reference.
   */
  private var getStatusFutureTask: ScheduledFuture<*>? = null
  private var pinSessionFutureTask: ScheduledFuture<*>? = null
  private var unpinSessionFutureTask: ScheduledFuture<*>? = null

  /**
   * cancel(true) also interrupts a task that is already running.
   */
  fun stopTasks() {
    cancelFetchStatusTask()
    cancelPinSessionTask()
    cancelUnpinSessionTask()
  }

  fun updateSessionsFilter(sessionsFilter: SessionsFilter = SessionsFilter()) {
    _sessionsFilter.onNext(sessionsFilter)
  }

  fun resetSessionsFilter() = updateSessionsFilter()

  private fun unpinLocally(chargeSessionId: String) {
    removeSessionFromStack(chargeSessionId)

    pinNext()
  }

  /**
   * A null model clears the current pin locally. skipServerPin defaults to true here, unlike in
   * pinSession.
   */
  fun updatePinnedSession(pinnedSessionModel: PinnedSessionModel?, skipServerPin: Boolean = true) {
    pinnedSessionModel
      ?.let {
        pinSession(
          chargeSessionId = it.chargeSessionId,
          chargeLocationId = it.locationId,
          chargeEvseId = it.evseUid,
          skipServerPin = skipServerPin
        )
      } ?: unpinSession()
  }

  @Synchronized
  private fun pinSession(session: SessionResource.Session, skipServerPin: Boolean = false) {
    // Records the ids as Crashlytics keys so later crash reports show which session was being
    // pinned.
    crashlytics.run {
      mapOf(
        "ChargeSessionId" to session.chargeSessionId,
        "ChargeLocationId" to session.chargeLocationId,
        "ChargeEvseId" to session.chargeEvseId,
      ).forEach { setString(it.key, it.value) }
    }
    // Cancels polling and pending pin or unpin work for the previous pin before new tasks are
    // scheduled.
    stopTasks()

    // Keeps the last known status when an id already in the map is pinned again; for a new id the
    // response becomes null.
    session.apply {
      // Copy response value to a new pinned session model on cache
      response = sessions[chargeSessionId]?.response
    }

    // Removing before putting moves an existing id to the end of the map, making it the last
    // session.
    removeSessionFromStack(session.chargeSessionId)

    sessions[session.chargeSessionId] = session

    // With skipServerPin the session is published right away; otherwise it is published only after
    // the pin request succeeds.
    if (skipServerPin) {
      reorderSessionToBack(session)
      _pinnedSession.onNext(session)
    } else {
      addPinSessionTask()
    }

    addFetchStatusTask()
  }

  @Synchronized
  private fun removeSessionFromStack(sessionId: String) {
    sessions.remove(sessionId)
  }

  @Synchronized
  private fun getLastSession() = sessions.entries.lastOrNull()?.value

  /**
   * Pins the next most recent session through the server pin call, since skipServerPin defaults to
   * false; with an empty map it emits None.
   */
  private fun pinNext() {
    getLastSession()
      ?.also { pinSession(it) }
      ?: run { _pinnedSession.onNext(SessionResource.None) }
  }

  /**
   * Runs on an executor thread and blocks until the repository replies; errors are logged and
   * turned into PinResource.Error.
   */
  private fun makePinRequest() {
    currentPinnedSession()
      ?.also { session ->
        _isPinning.onNext(true)
        sessionRepository.pinSession(session.chargeSessionId)
        .subscribeOn(Schedulers.io())
        .doOnError(crashlytics::logException)
        .map<PinResource> { PinResource.Result(it) }
        .onErrorReturn { PinResource.Error }
        .blockingGet()
        .run {
          // The flag is cleared before the outcome is handled, so during a 2 second retry wait it
          // reads false until the next attempt sets it again.
          _isPinning.onNext(false)
          when (this) {
            is PinResource.Error ->
              // try again after 2 seconds
              addPinSessionTask(DEFAULT_PIN_SESSION_DELAY)
            is PinResource.Result -> {
              // reorder pinned session to be the last on the list
              reorderSessionToBack(session)

              _pinnedSession.onNext(session)
            }
          }
        }
      }
  }

  private fun makeUnpinRequest() {
    currentPinnedSession()
      ?.also { session ->
        sessionRepository
          .unpinSession(session.chargeSessionId)
          .doOnError(crashlytics::logException)
          .map { it.isSuccessful }
          .onErrorReturn { false }
          .blockingGet()
          .also {
            // A failed or unsuccessful reply retries after 2 seconds with no limit; success
            // removes the session and pins the next one.
            if (it.not()) {
              addUnpinSessionTask()
            } else {
              unpinLocally(session.chargeSessionId)
            }
          }
      }
  }

  /**
   * The default delay of 0 runs the fetch as soon as a pool thread is free.
   */
  private fun addFetchStatusTask(delayInMilliseconds: Long = 0) {
    getStatusFutureTask = scheduleTaskExecutor.schedule(getStatusTask, delayInMilliseconds, TimeUnit.MILLISECONDS)
  }

  private fun cancelFetchStatusTask() {
    getStatusFutureTask?.cancel(true)
  }

  private fun addPinSessionTask(delayInMilliseconds: Long = 0) {
    pinSessionFutureTask = scheduleTaskExecutor.schedule(pinSessionTask, delayInMilliseconds, TimeUnit.MILLISECONDS)
  }

  private fun cancelPinSessionTask() {
    pinSessionFutureTask?.cancel(true)
  }

  /**
   * Always waits DEFAULT_PIN_SESSION_DELAY (2000 ms), even on the first attempt.
   */
  private fun addUnpinSessionTask() {
    unpinSessionFutureTask = scheduleTaskExecutor.schedule(
      unpinSessionTask,
      DEFAULT_PIN_SESSION_DELAY,
      TimeUnit.MILLISECONDS
    )
  }

  private fun cancelUnpinSessionTask() {
    unpinSessionFutureTask?.cancel(true)
  }

  private fun getStatus() {
    currentPinnedSession()
      ?.run polled@{
        sessionRepository.getStatus(chargeSessionId)
        .subscribeOn(Schedulers.io())
        .doOnError(crashlytics::logException)
        .map<StatusResource> { StatusResource.Status(ChargeStatusResponse(chargeSessionId, it)) }
        .onErrorReturn { StatusResource.Error }
        .blockingGet()
        .run {
          // Example: an error retries after 5000 ms, while a success whose nextCall is 10000 polls
          // again 10 seconds later.
          when (this) {
            is StatusResource.Error -> addFetchStatusTask(DEFAULT_GET_STATUS_DELAY) // Execute after 5 seconds
            is StatusResource.Status -> {
              val statusResponse = this.response.statusResponse

              pinnedSessionModel = Pair(chargeSessionId, statusResponse)

              // Update status table
              _chargingStatus.onNext(this.response)

              // Update session cache
              this@polled.apply {
                response = statusResponse
              }

              // Keeps the duration timer in step with the session's state on every successful
              // poll.
              updateDurationManager(statusResponse = statusResponse)

              // reschedule polling of get status server call
              addFetchStatusTask(statusResponse.nextCall)
            }
          }
        }
      }
  }

  private fun updateDurationManager(statusResponse: StatusResponse) {
    // Active statuses start the timer from startTime, and ended or not-yet-started statuses stop
    // it with both times; any other status leaves it unchanged.
    when (statusResponse.status) {
      SessionStatus.CHARGING,
      SessionStatus.STOPPING,
      SessionStatus.PARKING ->
        durationManager.start((statusResponse.startTime))
      SessionStatus.REJECTED,
      SessionStatus.TIMEOUT,
      SessionStatus.ERROR,
      SessionStatus.REQUESTED,
      SessionStatus.STARTING,
      SessionStatus.COMPLETED,
      SessionStatus.CDR_AVAILABLE ->
        durationManager.stop(statusResponse.startTime, statusResponse.endTime)
      else -> Unit
    }
  }

  /**
   * Reorder the given [session] placing it on the end of the sessions stack
   * @param session The [session] which should be reordered
   */
  @Synchronized
  private fun reorderSessionToBack(session: SessionResource.Session) {
    // With zero or one session the order cannot change, so nothing is done.
    if (sessions.size > 1) {
      // Example: with keys A, B, C, reordering A gives B, C, A. filter builds a new map, so
      // clearing sessions below keeps the others.
      val otherSessions = sessions
        .filter { it.key != session.chargeSessionId }
        .mapValues { it.value }

      sessions.apply {
        clear()
        putAll(otherSessions)
        put(session.chargeSessionId, session)
      }
    }
  }

  companion object {
    /**
     * Size of the shared pool on which every pin, unpin and status task is scheduled.
     */
    private const val NUMBER_OF_THREADS: Int = 10
    private const val DEFAULT_PIN_SESSION_DELAY: Long = 2000
    const val DEFAULT_GET_STATUS_DELAY: Long = 5000
  }
}
