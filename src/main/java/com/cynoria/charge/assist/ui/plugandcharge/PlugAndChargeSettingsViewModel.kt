package com.cynoria.charge.assist.ui.plugandcharge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.utils.extensions.getOrThrow
import com.cynoria.charge.assist.utils.preferences.WalletPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Shows the Plug and Charge registration and lets the user pick another payment method for it.
 * Applying is only possible once a payment method other than the current one is selected.
 */
@HiltViewModel
class PlugAndChargeSettingsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val pncRegistrationPreferences: PnCRegistrationPreferences,
    walletPreferences: WalletPreferences,
) : ViewModel() {

    /**
     * The payment method Plug and Charge uses now, as passed to this screen.
     */
    private val paymentId: String
        get() = savedStateHandle.getOrThrow("paymentId")

    private var selectedPaymentId: String = paymentId

    private val _wallet = MutableLiveData(walletPreferences.getWallet())
    val wallet: LiveData<List<PaymentMethodModel>>
        get() = _wallet

    private val _enabledState = MutableLiveData<Boolean>()
    val enabledState: LiveData<Boolean>
        get() = _enabledState

    fun getVid(): String? = pncRegistrationPreferences.getVidMapping()?.vid

    fun getEmail(): String? = pncRegistrationPreferences.getVidMapping()?.emailId

    fun setSelectedPaymentId(id: String) {
        selectedPaymentId = id
        _enabledState.value = id != paymentId
    }

    fun getSelectedPaymentId(): String = selectedPaymentId
}
