/*
 * Describes one selectable payment choice, with optional price info and a selected flag. Any
 * option with the reserved proxy id counts as the proxy, and the factory always builds it as an
 * unselected mobile-pay option.
 */
package com.cynoria.charge.assist.ui.common.adapters

import com.cynoria.charge.assist.models.enums.PaymentType
import com.cynoria.charge.assist.ui.payment.PaymentInfo

data class SessionPaymentOption(
    val id: String,
    val hint: String?,
    val type: PaymentType,
    val paymentInfo: PaymentInfo?,
    val isSelected: Boolean = false
) {
    val isProxyOption: Boolean
        get() = id == PROXY_ID

    companion object {
        private const val PROXY_ID = "PROXY"

        fun getProxyOption(hint: String, paymentInfo: PaymentInfo?) : SessionPaymentOption {
            return SessionPaymentOption(PROXY_ID, hint, PaymentType.MOBILE_PAY, paymentInfo)
        }
    }
}
