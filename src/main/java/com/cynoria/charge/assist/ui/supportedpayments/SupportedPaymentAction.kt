/*
 * User gestures on a payment row, reported through the adapter's callback.
 */
package com.cynoria.charge.assist.ui.supportedpayments

enum class SupportedPaymentAction {
    CLICK,
    LONG_CLICK,
    DELETE
}
