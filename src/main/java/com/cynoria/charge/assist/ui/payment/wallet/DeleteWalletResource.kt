/*
 * Result of a wallet deletion: success or the failure's throwable.
 */
package com.cynoria.charge.assist.ui.payment.wallet

sealed class DeleteWalletResource {
    object Success : DeleteWalletResource()
    data class Error(val throwable: Throwable) : DeleteWalletResource()
}
