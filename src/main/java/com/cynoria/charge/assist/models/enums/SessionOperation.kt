/*
 * Maps the start and stop session operations to integer values.
 */
package com.cynoria.charge.assist.models.enums

enum class SessionOperation(val operation: Int) {
    START(0),
    STOP(1),
}
