/*
 * Sends the coupon code and session id to the API and maps the answer to validation states. The
 * stream emits Validating first, then exactly one of Valid, Invalid or ValidationFailed, and then
 * completes.
 */
package com.cynoria.charge.assist.repository

import com.cynoria.charge.assist.api.ApiService
import com.cynoria.charge.assist.models.ApplyCouponRequest
import com.cynoria.charge.assist.utils.UserManager
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
data class SessionCouponDataSource @Inject constructor(
    private val apiService: ApiService,
    private val userManager: UserManager
) : SessionCouponRepository {
    override fun applyCoupon(
        couponCode: String,
        sessionId: String
    ): Observable<CouponValidationRequest> {
        val payload = ApplyCouponRequest(
            couponCode = couponCode,
            sessionId = sessionId
        )
        return apiService.applyCouponForSession(userManager.appToken, payload)
            .map {
                if (it.valid) {
                    CouponValidationRequest.Valid
                } else {
                    CouponValidationRequest.Invalid(couponCode)
                }
            }
            .onErrorReturn {
                CouponValidationRequest.ValidationFailed(couponCode)
            }
            .toObservable()
            .startWith(CouponValidationRequest.Validating)
    }
}
