/*
 * Splits receipt failures into a lone 404 and everything else.
 */
package com.cynoria.charge.assist.notifications

enum class ReceiptFailType {
    Single404,
    Other
}
