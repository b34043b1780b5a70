/*
 * Wraps the system ShortcutManager as a Hilt singleton. The service is fetched from the
 * application context on first use, and addDynamicShortcuts hands the list straight to it.
 */
package com.cynoria.charge.assist.utils

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ShortcutsManager @Inject constructor(@ApplicationContext private val context: Context) {

    private val shortcutManager: ShortcutManager by lazy {
        context.getSystemService(ShortcutManager::class.java)
    }

    fun addDynamicShortcuts(shortcuts: List<ShortcutInfo>) {
        shortcutManager.addDynamicShortcuts(shortcuts)
    }
}
