/*
 * Separates charge cards from all other payment method kinds.
 */
package com.cynoria.charge.assist.models

enum class PaymentMethodType {
    CHARGE_CARD, OTHER
}
