/*
 * Lists the kinds of failure a charging session can report.
 */
package com.cynoria.charge.assist.models.enums

enum class SessionError {
    INVALID_TOKEN,
    EVSE_NOT_AVAILABLE,
    COMMAND_TIMED_OUT,
    RETAIL_TARIFF_NOTFOUND,
    PAYMENT_PREAUTH_FAILED,
    CHARGECARD_NOT_VERIFIED,
    CONNECTOR_UNAVAILABLE
}
