package com.cynoria.charge.assist.ui

import timber.log.Timber

/**
 * Logs errors raised while checking the server status.
 */
private object ServerStatusErrorLogger : (Throwable) -> Unit {
    /**
     * The error is only logged at error level and is never rethrown.
     */
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
