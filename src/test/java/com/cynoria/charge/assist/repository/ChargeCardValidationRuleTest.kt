/*
 * Tests ChargeCardValidationDataSource against the WorkManager timeout work and the push
 * notifications fed through NotificationDataSource. A push reaches the validation because both use
 * the same NotificationDataSource instance. The first test records every status emitted and checks
 * that only a SESSION_STARTED push with a session id, sent after startValidation and before
 * anything ends the wait, moves Waiting to Validated and cancels the timeout. The second test
 * reads the stored work request to check its delay and input, and then checks that clear returns
 * the status to Idle with no timeout left active.
 */
package com.cynoria.charge.assist.repository

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.cynoria.charge.assist.AppTest
import com.cynoria.charge.assist.notifications.FirebaseService.NotificationData
import com.cynoria.charge.assist.repository.ChargeCardValidationRepository.ValidationStatus
import com.cynoria.charge.assist.utils.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The charge-card validation states: Waiting with its timeout work, Validated only by the push of a
 * started session while that timeout waits, and back to Idle when cleared.
 */
@RunWith(RobolectricTestRunner::class)
class ChargeCardValidationRuleTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    private val workManager get() = WorkManager.getInstance(app)
    /**
     * This instance is passed into the data source below, so each push sent through
     * updateNotifications reaches the validation.
     */
    private val notifications = NotificationDataSource()
    /**
     * The data source is built lazily, on first use inside a test, once the test application
     * exists.
     */
    private val validation by lazy { ChargeCardValidationDataSource(workManager, SharedPreferencesManager(app), notifications) }

    /**
     * Only the type and the session id vary. The message, location and EVSE are fixed.
     */
    private fun push(type: String?, sessionId: String?) =
        notifications.updateNotifications(NotificationData("msg", type, sessionId, "CYN-AMS-001", "NL-CYN-E0101"))

    /**
     * get() blocks until WorkManager answers, so the states can be asserted right away.
     */
    private fun timeouts() = workManager.getWorkInfosByTag(ValidationTimeoutWorker.TAG).get()

    @Test
    fun onlyTheStartedSessionsPushValidatesAndOnlyWhileTheTimeoutWaits() {
        // The test observer records every status from the subscription onward, starting with the
        // current Idle.
        val seen = validation.validationStatus.test()
        // A started-session push that comes before startValidation has nothing waiting, so it
        // changes nothing.
        push("SESSION_STARTED", "before")
        validation.startValidation("CYN-AMS-001", "NL-CYN-E0101")
        push("SESSION_STOPPED", "other")
        push("SESSION_STARTED", null)
        push("SOMETHING_NEW", "other")
        // A stopped-session push, a started push without a session id and an unknown type are all
        // ignored while waiting, so exactly two statuses have been seen.
        assertEquals(listOf(ValidationStatus.Idle, ValidationStatus.Waiting("CYN-AMS-001", "NL-CYN-E0101")), seen.values())
        assertEquals(listOf(WorkInfo.State.ENQUEUED), timeouts().map { it.state })

        push("SESSION_STARTED", "s1")
        assertEquals(ValidationStatus.Validated("s1"), seen.values().last())
        // Validation cancels the one timeout work that was enqueued.
        assertEquals(listOf(WorkInfo.State.CANCELLED), timeouts().map { it.state })
        push("SESSION_STARTED", "s2")
        // A second started-session push after validation adds no status, so the count stays 3
        // (Idle, Waiting, Validated).
        assertEquals(3, seen.valueCount())
    }

    @Test
    fun aNewValidationReplacesTheEarlierTimeoutWithTheSetDelayAndClearEndsIt() {
        // The stored timeout of 30 turns into an initial delay of 30_000 ms, checked below.
        SharedPreferencesManager(app).setChargeCardValidationTimeout(30)
        validation.startValidation("CYN-AMS-001", "NL-CYN-E0101")
        validation.startValidation("CYN-AMS-002", "NL-CYN-E0201")
        val waiting = timeouts().filter { it.state == WorkInfo.State.ENQUEUED }
        // The second start leaves a single enqueued timeout, so the earlier one was replaced
        // rather than added.
        assertEquals(1, waiting.size)
        // the stored request (Room refuses the main thread)
        val spec = Executors.newSingleThreadExecutor().submit(Callable {
            WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(waiting.single().id.toString())!!
        }).get()
        assertEquals(30_000L, spec.initialDelay)
        // The input carries the later start's location, which shows that the remaining request is
        // the new one.
        assertEquals("CYN-AMS-002", spec.input.getString("KeyLocationId"))

        validation.clear()
        // The first value a new subscriber receives is the current status, which is Idle after
        // clear.
        assertEquals(ValidationStatus.Idle, validation.validationStatus.blockingFirst())
        // Every timeout work that is left is cancelled. Cancelled entries stay listed by
        // WorkManager, so they are filtered out before comparing.
        assertEquals(emptyList<WorkInfo.State>(), timeouts().map { it.state }.filter { it != WorkInfo.State.CANCELLED })
    }
}
