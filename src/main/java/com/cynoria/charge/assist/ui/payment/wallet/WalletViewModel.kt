package com.cynoria.charge.assist.ui.payment.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.cynoria.charge.assist.models.ListPaymentResponse
import com.cynoria.charge.assist.repository.PaymentRepository
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository
import com.cynoria.charge.assist.ui.payment.PaymentInfo
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences
import com.cynoria.charge.assist.ui.session.detail.ChargerPaymentInfo
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.charge.assist.utils.preferences.WalletPreferences
import com.cynoria.shared.result.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

/**
 * Loads the wallet, for a charger when a ChargerPaymentInfo was passed, otherwise the global one,
 * and deletes payment methods from it.
 */
@HiltViewModel
class WalletViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val paymentRepository: PaymentRepository,
    private val walletPreferences: WalletPreferences,
    private val pncRegistrationPreferences: PnCRegistrationPreferences,
    private val appSettingsRepository: AppSettingsRepository
) : ViewModel() {

    sealed class State {
        object Loading : State()
        object Success : State()
        object Error : State()
    }

    private val compositeDisposable = CompositeDisposable()

    /**
     * Start disposed, so the first dispose() in fetchWallet and deletePaymentMethod does nothing.
     */
    private var walletDisposable: Disposable = Disposables.disposed()
    private var deleteDisposable: Disposable = Disposables.disposed()

    /**
     * Kept so a failed delete can be retried from the snackbar.
     */
    private var lastDeletedPaymentMethodId: String? = null

    private val _state = MutableLiveData<State>()
    val state: LiveData<State> get() = _state

    private val _wallet = MutableLiveData<WalletResource>()
    val wallet: LiveData<WalletResource> get() = _wallet

    private val _deleteWalletItem = MutableLiveData<DeleteWalletResource>()
    val deleteWalletItem: LiveData<DeleteWalletResource> get() = _deleteWalletItem

    private val _deleteWalletItemPncWarning = MutableLiveData<Event<Unit>>()
    val deleteWalletItemPncWarning: LiveData<Event<Unit>> get() = _deleteWalletItemPncWarning

    private val _preAuthNotice = MutableLiveData<Event<Unit>>()
    val preAuthNotice: LiveData<Event<Unit>> get() = _preAuthNotice

    /**
     * Null when the wallet is opened without a charger.
     */
    val chargerPaymentInfo: ChargerPaymentInfo?
        get() = savedStateHandle.get<ChargerPaymentInfo>("paymentInfo")

    init {
        // Only true values raise the notice. Setting LiveData.value needs the main thread, hence
        // observeOn.
        walletPreferences.sessionPreAuth.asObservable()
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _preAuthNotice.value = Event(Unit) }
            .addTo(compositeDisposable)

        // A wallet changed on another screen (a method added) shows here when the user comes back:
        // the global list is the stored one, a charger's list (with its tariffs) is fetched again.
        walletPreferences.walletUpdated.defaultSchedulers()
            .subscribeBy(onNext = { methods ->
                if (chargerPaymentInfo != null) fetchWallet()
                else (_wallet.value as? WalletResource.Success)?.let { _wallet.value = it.copy(response = methods) }
            }).addTo(compositeDisposable)

        fetchWallet()
    }

    /**
     * For a charger the wallet comes with the charger's tariffs; the global wallet has none.
     */
    fun fetchWallet() {
        _state.value = State.Loading

        val info = chargerPaymentInfo
        val walletWithTariffs: Single<Pair<ListPaymentResponse, List<PaymentInfo>?>> =
            if (info != null) {
                paymentRepository.getWalletWithTariffs(info.locationId, info.evseId).map { it }
            } else {
                paymentRepository.getWallet().map { it to null }
            }

        // Disposing first drops a fetch still in flight, so only the newest one can post.
        walletDisposable.dispose()
        walletDisposable = Single.zip(
            walletWithTariffs,
            appSettingsRepository.settings.firstOrError()
        ) { (response, tariffs), settings ->
            WalletResource.Success(
                supportUrl = settings.supportUrl,
                addPaymentAllowed = settings.allowExternalChargeCards || settings.allowDirectCards,
                requestChargeCardUrl = settings.requestChargeCardUrl,
                response = response.data,
                tariffs = tariffs
            )
        }
            .defaultSchedulers()
            .subscribeBy(
                onError = {
                    _state.value = State.Error
                    _wallet.value = WalletResource.Error(it)
                },
                onSuccess = {
                    _state.value = State.Success
                    _wallet.value = it
                }
            )
    }

    /**
     * Deleting the payment method that Plug and Charge uses disables Plug and Charge, and a
     * warning is raised.
     */
    fun deletePaymentMethod(id: String) {
        lastDeletedPaymentMethodId = id
        _state.value = State.Loading

        deleteDisposable.dispose()
        deleteDisposable = paymentRepository.deletePaymentMethod(id)
            .defaultSchedulers()
            .subscribeBy(
                onError = {
                    _state.value = State.Error
                    _deleteWalletItem.value = DeleteWalletResource.Error(it)
                },
                onComplete = {
                    if (pncRegistrationPreferences.getVidMapping()?.paymentMethodId == id) {
                        pncRegistrationPreferences.updateVidMapping(null)
                        _deleteWalletItemPncWarning.value = Event(Unit)
                    }
                    _deleteWalletItem.value = DeleteWalletResource.Success
                }
            )
    }

    fun retryDeletePaymentMethod() {
        lastDeletedPaymentMethodId?.let { deletePaymentMethod(it) }
    }

    fun setPreAuthPresented() {
        walletPreferences.setSessionPreAuthPresented()
    }

    override fun onCleared() {
        walletDisposable.dispose()
        deleteDisposable.dispose()
        compositeDisposable.dispose()
        super.onCleared()
    }
}
