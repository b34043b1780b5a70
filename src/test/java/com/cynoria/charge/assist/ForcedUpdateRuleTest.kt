/*
 * Checks the forced-update decision made by a real ForcedUpdateDataSource with real
 * SharedPreferences. `decide` builds AppSettingsModel Android min-version entries whose
 * application dates are days after the fixed `today`, and wraps them in a one-item Flowable
 * repository. It subscribes to `forcedUpdated`, calls `checkForUpdate` with the chosen check date,
 * and returns the first state emitted. All calls within a test share the same preferences, so
 * notices already given are remembered and the order of the asserts matters.
 */
package com.cynoria.charge.assist

import android.content.Context
import android.os.Looper
import com.cynoria.charge.assist.proto.AppSettingsModel
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository
import com.cynoria.charge.assist.repository.update.ForcedUpdateDataSource
import com.cynoria.charge.assist.repository.update.ForcedUpdateRepository.ForcedUpdateState
import com.cynoria.charge.assist.repository.update.ForcedUpdateSharedPreferences
import de.skuzzle.semantic.Version
import io.reactivex.Flowable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * J02's rule: the installed version against the Android minimum versions of the app settings
 * decides between a required update, a notice of an upcoming one (once 7 and once 2 days ahead)
 * and nothing (ForcedUpdateDataSource, with its real preferences).
 */
@RunWith(RobolectricTestRunner::class)
class ForcedUpdateRuleTest {

    /**
     * Kept across `decide` calls, so a notice shown in one call makes a later call return
     * NonRequired; the tests rely on this.
     */
    private val prefs = ForcedUpdateSharedPreferences(
        RuntimeEnvironment.getApplication().getSharedPreferences("forced_update", Context.MODE_PRIVATE)
    )
    private val today = Date(1_900_000_000_000L) // 2030-03-17, noon UTC
    /**
     * Milliseconds in a day; `days * day` stays within Long range because `day` is a Long.
     */
    private val day = 86_400_000L

    /** The decision on [date] with the given (minVersion, days after today) entries of the settings. */
    private fun decide(installed: String, vararg minVersions: Pair<String, Int>, date: Date = today): ForcedUpdateState {
        // Application dates are written in UTC with seven zero fraction digits and a numeric zone
        // offset.
        val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.0000000'Z", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val android = AppSettingsModel.AppVersionModel.newBuilder()
        // The entry dates are always counted from `today`; only the check date varies with `date`.
        minVersions.forEach { (version, days) ->
            android.addVersions(AppSettingsModel.MinVersionModel.newBuilder()
                .setMinVersion(version).setApplicationDate(fmt.format(Date(today.time + days * day))))
        }
        val settings = AppSettingsModel.newBuilder()
            .setVersionSettings(AppSettingsModel.VersionSettingsModel.newBuilder().setAndroid(android))
            .build()
        // Installed version as a semantic version, so "3.1.2" compares above "3.0.0".
        val source = ForcedUpdateDataSource(
            object : AppSettingsRepository { override val settings = Flowable.just(settings) },
            Version.parseVersion(installed),
            prefs
        )
        // Subscribing before `checkForUpdate` keeps the emission from being missed.
        var state: ForcedUpdateState? = null
        source.forcedUpdated.subscribe { state = it }
        source.checkForUpdate(date)
        // Idles the main looper for up to five seconds of real time in case the state is delivered
        // there. `state!!` fails the test if nothing arrived.
        val end = System.nanoTime() + 5_000_000_000L
        while (state == null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return state!!
    }

    private fun on(daysAfterToday: Int) = Date(today.time + daysAfterToday * day)

    /**
     * The minimum takes effect ten days after today. Checked on day 2 (8 days ahead) gives
     * nothing, day 3 (7 ahead) gives Upcoming("7"), and day 4 gives nothing because the week
     * notice was used. Day 8 (2 ahead) gives Upcoming("2"), day 9 nothing, and from day 10 on
     * Required.
     */
    @Test
    fun anOldVersionIsToldOnceAWeekAndOnceTwoDaysAheadThenBlocked() {
        val min = "3.0.0" to 10
        assertEquals(ForcedUpdateState.NonRequired, decide("2.9.0", min, date = on(2)))
        assertEquals(ForcedUpdateState.Upcoming("7"), decide("2.9.0", min, date = on(3)))
        assertEquals(ForcedUpdateState.NonRequired, decide("2.9.0", min, date = on(4)))
        assertEquals(ForcedUpdateState.Upcoming("2"), decide("2.9.0", min, date = on(8)))
        assertEquals(ForcedUpdateState.NonRequired, decide("2.9.0", min, date = on(9)))
        assertEquals(ForcedUpdateState.Required, decide("2.9.0", min, date = on(10)))
        assertEquals(ForcedUpdateState.Required, decide("2.9.0", min, date = on(12)))
    }

    @Test
    fun twoDaysAheadWithoutTheWeekNoticeIsToldOnce() {
        // A minimum 1 day ahead gets a notice at once. After that, a minimum 5 days ahead gives no
        // further notice.
        assertEquals(ForcedUpdateState.Upcoming("1"), decide("2.9.0", "3.0.0" to 1))
        assertEquals(ForcedUpdateState.NonRequired, decide("2.9.0", "3.0.0" to 5))
    }

    @Test
    fun aVersionAtTheMinimumIsNeverStoppedNorUsesUpItsNotices() {
        // -1 means the minimum applied from yesterday, yet an installed version equal to it is not
        // blocked.
        assertEquals(ForcedUpdateState.NonRequired, decide("3.0.0", "3.0.0" to -1))
        assertEquals(ForcedUpdateState.NonRequired, decide("3.1.2", "3.0.0" to 6))
        // No entries at all give NonRequired.
        assertEquals(ForcedUpdateState.NonRequired, decide("2.9.0"))
        // the notices are still there for an older version
        assertEquals(ForcedUpdateState.Upcoming("6"), decide("2.9.0", "3.0.0" to 6))
    }

    @Test
    fun theMinimumVersionWithTheLatestDateCounts() {
        // The 9.0.0 entry has the latest date (7 days ahead), so it counts and gives a week notice
        // even though 2.5.0 is listed too.
        assertEquals(ForcedUpdateState.Upcoming("7"), decide("2.9.0", "9.0.0" to 7, "2.5.0" to -30))
        // Now 2.5.0 has the latest date (3 days ago), and 2.9.0 meets it, so the higher 9.0.0
        // dated earlier is ignored.
        assertEquals(ForcedUpdateState.NonRequired, decide("2.9.0", "9.0.0" to -30, "2.5.0" to -3))
    }
}
