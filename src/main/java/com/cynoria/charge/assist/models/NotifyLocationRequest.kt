/*
 * Request value whose expirationTimeInS defaults to eight hours, that is 8 × 3600 = 28800 seconds.
 */
package com.cynoria.charge.assist.models

import java.util.concurrent.TimeUnit

data class NotifyLocationRequest(
    val appToken: String,
    val expirationTimeInS: Int = TimeUnit.HOURS.toSeconds(8).toInt(),
)
