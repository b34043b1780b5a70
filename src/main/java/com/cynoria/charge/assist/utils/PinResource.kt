package com.cynoria.charge.assist.utils

import com.cynoria.charge.assist.models.SessionPinResponse

/**
 * A stateful wrapper around the [SessionPinResponse]
 */
sealed class PinResource {

    /**
     * Generic API failure
     */
    object Error: PinResource()

    /**
     * Emit this to inform success and container contents
     */
    data class Result(
        val data: SessionPinResponse
    ): PinResource()
}
