/*
 * Collects a charge card number, checks its format on each update, and submits it through the
 * payment repository. Each input change posts a validity event. Submitting adds the card, reloads
 * the wallet, pairs the card with destination ids from the base class and posts Success, or posts
 * Failed if any step errors.
 */
package com.cynoria.charge.assist.ui.payment.chargecard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynoria.charge.assist.models.PaymentChargeCardRequest
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.repository.PaymentRepository
import com.cynoria.charge.assist.ui.payment.BasePaymentViewModel
import com.cynoria.charge.assist.utils.SharedPreferencesManager
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.shared.result.Event
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import java.util.regex.Pattern
import javax.inject.Inject

class PaymentAddChargeCardViewModel @Inject constructor(
    private val paymentRepository: PaymentRepository,
    sharedPreferences: SharedPreferencesManager
) : BasePaymentViewModel(paymentRepository, sharedPreferences) {

    sealed class AddChargeCardResult {
        data class Success(val destinationIds: Set<Int>, val card: PaymentMethodModel) : AddChargeCardResult()
        object Failed : AddChargeCardResult()
    }

    companion object {
        // Two characters, a separator, three characters, a separator, then the rest of the card number
        private const val CHARGE_CARD_REGEX = "[a-zA-Z0-9]{2}[\\-|\\*]{1}[a-zA-Z0-9]{3}[\\-|\\*]{1}[a-zA-Z0-9-\\*]*"
    }

    /**
     * Starts disposed, so the first dispose call in addChargeCard does nothing.
     */
    private var addChargeCardDisposable: Disposable = Disposables.disposed()

    private var chargeCardNumber: String = ""

    private val chargeCardRegexPattern by lazy { Pattern.compile(CHARGE_CARD_REGEX) }

    val addChargeCardResult: LiveData<AddChargeCardResult>
        get() = _addChargeCardResult
    private val _addChargeCardResult = MutableLiveData<AddChargeCardResult>()

    val inputState: LiveData<Event<Boolean>>
        get() = _inputState
    private val _inputState = MutableLiveData<Event<Boolean>>()

    fun addChargeCard(isInSettings: Boolean) {
        // Cancels any earlier request still running, so only the latest submission can post a
        // result.
        addChargeCardDisposable.dispose()

        addChargeCardDisposable = paymentRepository
            .addChargeCard(PaymentChargeCardRequest(chargeCardNumber))
            // Reload the wallet, then pass the added card on
            .flatMap { card -> paymentRepository.getWallet().map { card } }
            .flatMap { card -> Single.fromCallable { Pair(getDestinations(isInSettings), card) } }
            .defaultSchedulers()
            .subscribeBy(
                onError = { _addChargeCardResult.value = AddChargeCardResult.Failed },
                onSuccess = {
                    _addChargeCardResult.value = AddChargeCardResult.Success(it.first, it.second)
                }
            )
    }

    fun updateCardNumber(number: String) {
        this.chargeCardNumber = number
        // Validity is recomputed on every change, so an edit can turn a valid number invalid.
        _inputState.value = Event(isChargeCardInputValid())
    }

    override fun onCleared() {
        // Stops an unfinished request from posting a result after the ViewModel is cleared.
        addChargeCardDisposable.dispose()
        super.onCleared()
    }

    private fun isChargeCardInputValid(): Boolean {
        // matches() needs the whole string to fit, so "AB-123-XYZ" is valid, while "AB-12-3" fails
        // at the second separator.
        return chargeCardRegexPattern.matcher(chargeCardNumber).matches()
    }
}
