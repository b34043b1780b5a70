/*
 * Lists the three possible answers to a high-priority request, each with its name as a string.
 */
package com.cynoria.charge.assist.models.enums

enum class HighPriorityResponses(val response: String) {
    APPROVED("APPROVED"),
    DENIED("DENIED"),
    ERROR("ERROR")
}
