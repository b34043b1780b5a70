/*
 * Two-valued result status, SUCCESS or FAILED, with no neutral state.
 */
package com.cynoria.charge.assist.models.enums

enum class ResponseStatus {
    SUCCESS, FAILED
}
