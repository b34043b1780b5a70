/*
 * Holds a new StatusResponse beside the previous one; only the previous one may be null.
 */
package com.cynoria.charge.assist.ui.homescreen

import com.cynoria.charge.assist.models.StatusResponse

data class StatusResponseUpdate(
    val newStatus: StatusResponse,
    val oldStatus: StatusResponse?,
)
