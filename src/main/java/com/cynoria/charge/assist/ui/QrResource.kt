package com.cynoria.charge.assist.ui

/**
 * Result of validating a QR code.
 */
sealed class QrResource {

    /**
     * A successfully validated QR code.
     */
    data class Success(
        /**
         * The validated QR response.
         */
        val response: ValidatedQrResponse,
        /**
         * Whether charging should start automatically.
         */
        val autoStartCharging: Boolean = false
    ) : QrResource()

    /**
     * A failed validation holds only its cause, with no partial response and no auto-start flag.
     */
    data class Error(
        /**
         * The cause of the failure.
         */
        val throwable: Throwable
    ) : QrResource()
}
