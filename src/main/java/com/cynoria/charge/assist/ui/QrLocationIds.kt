package com.cynoria.charge.assist.ui

/**
 * The data parsed out of a valid QR code.
 */
data class QrLocationIds(
    /**
     * Location Id.
     */
    val locationId: String,

    /**
     * Location EVSE Id.
     */
    val evseUid: String,

    /**
     * Connector Id for the QR Code.
     */
    val connectorId: String?
)
