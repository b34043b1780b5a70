/*
 * Keeps the two reminder flags in SharedPreferences under fixed keys. Both read as true until
 * written, so on a fresh install each reminder is allowed once.
 */
package com.cynoria.charge.assist.repository.update

import android.content.SharedPreferences
import androidx.core.content.edit

internal class ForcedUpdateSharedPreferences(
    private val preferences: SharedPreferences
) : ForcedUpdatePreferences {

    override var showFirstUpdate: Boolean
        get() = preferences.getBoolean(SHOW_FIRST_UPDATE, true)
        set(show) = preferences.edit {
            putBoolean(SHOW_FIRST_UPDATE, show)
        }

    override var showSecondUpdate: Boolean
        get() = preferences.getBoolean(SHOW_SECOND_UPDATE, true)
        set(show) = preferences.edit {
            putBoolean(SHOW_SECOND_UPDATE, show)
        }

    companion object {
        private const val SHOW_FIRST_UPDATE = "SHOW_FIRST_UPDATE"
        private const val SHOW_SECOND_UPDATE = "SHOW_SECOND_UPDATE"
    }
}
