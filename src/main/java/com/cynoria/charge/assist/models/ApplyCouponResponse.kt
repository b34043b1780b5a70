/*
 * Holds a single valid flag, keyed by its property name.
 */
package com.cynoria.charge.assist.models

data class ApplyCouponResponse(
    val valid: Boolean
)
