/*
 * Shared base for payment view models that supplies the PDF viewer URL and an ordered set of
 * navigation destination IDs.
 */
package com.cynoria.charge.assist.ui.payment

import androidx.lifecycle.ViewModel
import com.cynoria.charge.assist.repository.PaymentRepository
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.SharedPreferencesManager

abstract class BasePaymentViewModel(
    private val paymentRepository: PaymentRepository,
    private val sharedPreferences: SharedPreferencesManager
) : ViewModel() {

    val pdfViewerUrl get() = sharedPreferences.getPdfViewerUrl()

    /**
     * LinkedHashSet keeps insertion order, so the wallet comes before charge management. Outside
     * settings with one payment method, the set holds only ChargeManagementFragment.
     */
    fun getDestinations(isInSettings: Boolean): LinkedHashSet<Int> = LinkedHashSet<Int>().apply {
        // The wallet is only included in settings or when there is more than one payment method
        if (isInSettings || paymentRepository.getPaymentMethodCount() > 1) {
            add(NavDestination.WalletFragment.id)
        }

        add(NavDestination.ChargeManagementFragment.id)
    }
}
