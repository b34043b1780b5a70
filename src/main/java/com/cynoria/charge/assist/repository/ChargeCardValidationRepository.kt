/*
 * Sets out the contract for charge card validation: a status stream and calls that start, reset,
 * time out or retry a validation for a location and EVSE. Validated carries a session id, and Idle
 * carries nothing.
 */
package com.cynoria.charge.assist.repository

import io.reactivex.Observable

interface ChargeCardValidationRepository {
    val validationStatus : Observable<ValidationStatus>

    fun startValidation(locationId: String, evseId: String)
    fun clear()
    fun triggerTimeout(locationId: String, evseId: String)
    fun triggerRetry(locationId: String, evseId: String)

    sealed class ValidationStatus {
        object Idle : ValidationStatus()
        data class Waiting(val locationId: String, val evseId: String) : ValidationStatus()
        data class TimedOut(val locationId: String, val evseId: String) : ValidationStatus()
        data class Retry(val locationId: String, val evseId: String) : ValidationStatus()
        data class Validated(val sessionId: String) : ValidationStatus()
    }
}
