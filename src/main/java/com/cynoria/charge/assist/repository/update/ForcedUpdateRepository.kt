/*
 * Contract for forced-update checks: callers push a date and observe NonRequired, Upcoming with
 * the remaining days as text, or Required.
 */
package com.cynoria.charge.assist.repository.update

import io.reactivex.Observable
import java.util.Date

interface ForcedUpdateRepository {
    val forcedUpdated: Observable<ForcedUpdateState>
    fun checkForUpdate(date: Date)

    sealed class ForcedUpdateState {
        object NonRequired : ForcedUpdateState()
        data class Upcoming(val daysRemaining: String) : ForcedUpdateState()
        object Required : ForcedUpdateState()
    }
}
