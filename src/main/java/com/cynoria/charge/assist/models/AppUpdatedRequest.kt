/*
 * Request body holding the app version as a single string.
 */
package com.cynoria.charge.assist.models

data class AppUpdatedRequest(
    val version: String
)
