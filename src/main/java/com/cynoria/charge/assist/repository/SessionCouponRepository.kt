/*
 * Contract for applying a coupon to a session, streaming its validation states.
 */
package com.cynoria.charge.assist.repository

import io.reactivex.Observable

interface SessionCouponRepository {
    fun applyCoupon(
        couponCode: String,
        sessionId: String,
    ): Observable<CouponValidationRequest>
}
