/*
 * Carries four optional identifiers (location, EVSE, connector and payment method) for starting a
 * session.
 */
package com.cynoria.charge.assist.models

data class StartRequest(

    val locationId: String?,
    val evseUid: String?,
    val connectorId: String?,
    val paymentMethodId: String?

)
