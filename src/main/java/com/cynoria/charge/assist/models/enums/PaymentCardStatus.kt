/*
 * Lists the states of a payment card, each carrying its name as a string.
 */
package com.cynoria.charge.assist.models.enums

enum class PaymentCardStatus(val status: String) {
    PENDING("PENDING"),
    VALID("VALID"),
    INVALID("INVALID")
}
