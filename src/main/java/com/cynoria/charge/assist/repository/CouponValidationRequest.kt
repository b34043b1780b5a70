/*
 * Coupon validation outcomes; Invalid and ValidationFailed keep the coupon code that was checked.
 */
package com.cynoria.charge.assist.repository

sealed class CouponValidationRequest{
    object Validating : CouponValidationRequest()
    object Valid : CouponValidationRequest()
    data class Invalid(val couponCode: String) : CouponValidationRequest()
    data class ValidationFailed(val couponCode: String) : CouponValidationRequest()
}
