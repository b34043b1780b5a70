/*
 * Holds the result of loading the wallet: either payment methods with their tariffs, links and add
 * permission, or the throwable that ended the load.
 */
package com.cynoria.charge.assist.ui.payment.wallet

import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.ui.payment.PaymentInfo

sealed class WalletResource {
    data class Success(
        val supportUrl: String?,
        val addPaymentAllowed: Boolean,
        val requestChargeCardUrl: String?,
        val response: List<PaymentMethodModel>,
        val tariffs: List<PaymentInfo>?
    ) : WalletResource()

    data class Error(val throwable: Throwable) : WalletResource()
}
