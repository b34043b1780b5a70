/*
 * Names request code constants, each carrying an integer value.
 */
package com.cynoria.charge.assist.models.enums

enum class RequestCodes(val code: Int) {
    GOOGLE_PAY(42),
}
