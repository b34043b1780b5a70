/*
 * Request holding a card's visual number, plus an optional issuer and alias.
 */
package com.cynoria.charge.assist.models

data class PaymentChargeCardRequest(
    val visualNumber: String,
    val tokenIssuer: String? = null,
    val cardAlias: String = ""
)
