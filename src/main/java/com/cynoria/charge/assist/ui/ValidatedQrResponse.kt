/*
 * Pairs the location ids parsed from a QR code with its connectors.
 */
package com.cynoria.charge.assist.ui

import com.cynoria.charge.assist.models.Connector

data class ValidatedQrResponse(
    val location: QrLocationIds,
    val connectors: List<Connector>
)
