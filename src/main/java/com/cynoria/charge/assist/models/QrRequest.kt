/*
 * Request body holding a single URL string, compared by value.
 */
package com.cynoria.charge.assist.models

data class QrRequest(
    val url: String
)
