/*
 * Persisted flags for whether the first and second update reminders may still show.
 */
package com.cynoria.charge.assist.repository.update

interface ForcedUpdatePreferences {
    var showFirstUpdate: Boolean
    var showSecondUpdate: Boolean
}
