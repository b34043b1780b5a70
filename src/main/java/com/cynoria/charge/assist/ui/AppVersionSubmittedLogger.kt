package com.cynoria.charge.assist.ui

import timber.log.Timber

/**
 * Logs that the app version was submitted.
 */
private object AppVersionSubmittedLogger : () -> Unit {
    /**
     * Logs at debug level only; it takes no arguments, so no version value is recorded.
     */
    override fun invoke() {
        Timber.d("Submitted app version")
    }
}
