/*
 * Runs execution and catches any Exception. failBlock gets it first, and CrashlyticsManager logs
 * it only when log is true. Throwables that are not Exceptions propagate.
 */
package com.cynoria.charge.assist.utils.extensions

import com.cynoria.charge.assist.utils.CrashlyticsManager

inline fun tryExecute(log: Boolean = false, failBlock: (Exception) -> Unit = {}, execution: () -> Unit) {
    try {
        execution()
    } catch (e: Exception) {
        failBlock(e)
        if (log) CrashlyticsManager.getInstance().logException(e)
    }
}
