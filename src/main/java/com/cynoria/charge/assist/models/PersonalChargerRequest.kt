/*
 * Request holding a pause flag and optional start and end time strings.
 */
package com.cynoria.charge.assist.models

data class PersonalChargerRequest(
    val pauseEnabled: Boolean,
    val startTime: String?,
    val endTime: String?,
)
