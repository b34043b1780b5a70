/*
 * Lists the priority session states ON, OFF and NOT_APPLICABLE, each with its name as a string.
 */
package com.cynoria.charge.assist.models.enums

enum class PrioritySessionStatus(val status: String) {
    ON("ON"),
    OFF("OFF"),
    NOT_APPLICABLE("NOT_APPLICABLE")

}
