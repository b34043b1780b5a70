/*
 * Reports a de-registration outcome: a Success object with no data, or an Error holding the
 * Throwable.
 */
package com.cynoria.charge.assist.ui.session.detail

sealed class PncDeRegisterResource {
    object Success : PncDeRegisterResource()
    data class Error(val throwable: Throwable) : PncDeRegisterResource()
}
