/*
 * Decides whether the installed app must update now, soon or not at all, from dates pushed through
 * checkForUpdate and the Android minimum-version list in the app settings. Each date is zipped
 * with one settings emission, and the map turns the pair into a state. Persisted first and second
 * reminder flags make each Upcoming stage fire once, and the map writes them as a side effect.
 */
package com.cynoria.charge.assist.repository.update

import com.cynoria.charge.assist.proto.AppSettingsModel
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import de.skuzzle.semantic.Version
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

internal class ForcedUpdateDataSource(
    appSettingsRepository: AppSettingsRepository,
    private val appVersion: Version,
    private val preferences: ForcedUpdatePreferences
) : ForcedUpdateRepository {
    /**
     * Feeds the check; the hidden BehaviorSubject hands the latest date to new subscribers.
     */
    private val _currentDate = BehaviorSubject.create<Date>()

    override val forcedUpdated: Observable<ForcedUpdateRepository.ForcedUpdateState> =
        _currentDate
            .hide()
            .defaultSchedulers()
            .zipWith(
                appSettingsRepository.settings.toObservable(),
                BiFunction { t1: Date, t2: AppSettingsModel ->
                    t1 to t2
                        .versionSettings
                        .android
                        .versionsList
                }
            )
            .map { pair ->
                val (currentDate, minVersions) = pair

                when {
                    minVersions.isEmpty() -> ForcedUpdateRepository.ForcedUpdateState.NonRequired
                    else -> {
                        val minVersion = minVersions
                            .sortedBy {
                                // Sorted by the raw string, not a parsed date.
                                it.applicationDate
                            }
                            .last()

                        val minVersionDate =
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ").parse(minVersion.applicationDate)

                        // Whole days since the epoch for each timestamp, truncated, then
                        // subtracted: day 19005 minus day 19000 gives 5, which passes the first
                        // threshold of 7 but not the second of 2.
                        val leftDaysForForceUpdate =
                            TimeUnit.DAYS.convert(minVersionDate.time, TimeUnit.MILLISECONDS) -
                                    TimeUnit.DAYS.convert(currentDate.time, TimeUnit.MILLISECONDS)

                        val isAppVersionEnough = appVersion >= minVersion.minVersion.let { Version.parseVersion(it) }

                        val showForce = leftDaysForForceUpdate <= 0
                        val showSecond =
                            leftDaysForForceUpdate <= SECOND_NOTIFICATION_DAYS_BEFORE && preferences.showSecondUpdate
                        val showFirst =
                            leftDaysForForceUpdate <= FIRST_NOTIFICATION_DAYS_BEFORE && preferences.showFirstUpdate

                        // A new enough version wins over everything. The second stage is checked
                        // before the first, so reaching 2 days clears both flags and skips any
                        // unshown first reminder.
                        when {
                            isAppVersionEnough -> ForcedUpdateRepository.ForcedUpdateState.NonRequired
                            showForce -> ForcedUpdateRepository.ForcedUpdateState.Required
                            showSecond -> {
                                preferences.showFirstUpdate = false
                                preferences.showSecondUpdate = false
                                ForcedUpdateRepository.ForcedUpdateState.Upcoming(leftDaysForForceUpdate.toString())
                            }
                            showFirst -> {
                                preferences.showFirstUpdate = false
                                ForcedUpdateRepository.ForcedUpdateState.Upcoming(leftDaysForForceUpdate.toString())
                            }
                            else -> ForcedUpdateRepository.ForcedUpdateState.NonRequired
                        }
                    }
                }
            }

    /**
     * Each call yields one state once a paired settings emission exists.
     */
    override fun checkForUpdate(date: Date) {
        _currentDate.onNext(date)
    }

    companion object {
        /**
         * Thresholds in days before the minimum version's date.
         */
        private const val FIRST_NOTIFICATION_DAYS_BEFORE = 7
        private const val SECOND_NOTIFICATION_DAYS_BEFORE = 2
    }
}
