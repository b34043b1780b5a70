/*
 * Wraps an API call's outcome as either a result value or a thrown error.
 */
package com.cynoria.charge.assist.api

sealed class ApiResult<T> {
    data class Success<T>(val result: T) : ApiResult<T>()
    data class Error<T>(val error: Throwable) : ApiResult<T>()
}
