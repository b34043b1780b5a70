package com.cynoria.charge.assist.ui.session

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynoria.charge.assist.models.UsageSummaryModel
import com.cynoria.charge.assist.ui.BaseViewModel
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeRepository
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences
import com.cynoria.charge.assist.ui.session.consumption.SessionConsumptionManager
import com.cynoria.charge.assist.ui.session.detail.PncDeRegisterResource
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * Shared state of the running and the completed session screens: the screen state, the usage
 * (energy, speed, battery) shown in the consumption pager and graphs, and Plug & Charge
 * registration.
 */
abstract class SessionViewModel(
    private val pncPreferences: PnCRegistrationPreferences,
    private val pncRepository: PlugAndChargeRepository,
    sessionConsumptionManager: SessionConsumptionManager,
) : BaseViewModel() {

    protected val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    private val _usageState = MutableLiveData(SessionUsage.default())
    val usageState: LiveData<SessionUsage> = _usageState

    val currentUsageState: SessionUsage
        get() = _usageState.value ?: SessionUsage.default()

    private val _pncRegistration = MutableLiveData<PnCRegistrationPreferences.Status>()
    val pncRegistration: LiveData<PnCRegistrationPreferences.Status> = _pncRegistration

    private val _pncDeRegistration = MutableLiveData<PncDeRegisterResource>()
    val pncDeRegistration: LiveData<PncDeRegisterResource> = _pncDeRegistration

    /**
     * Usage summary of the session shown, for the graph of the selected usage.
     */
    abstract val currentUsageSummary: UsageSummaryModel?

    init {
        // A usage picked in the consumption picker becomes the shown usage.
        sessionConsumptionManager.consumption
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { setNewUsageState(it) })
            .addTo(compositeDisposable)

        pncPreferences.status.asObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { _pncRegistration.value = it },
                onError = {},
            )
            .addTo(compositeDisposable)
    }

    /**
     * Steps to the next usage, wrapping from the last back to the first.
     */
    fun setNextUsageState() {
        _usageState.value = SessionUsage.getNext(currentUsageState.order + 1)
    }

    fun setNewUsageState(usage: SessionUsage) {
        _usageState.value = usage
    }

    fun canShowVidPrompt(): Boolean = pncPreferences.canShowVidPrompt()

    fun incrementVidPromptShown() {
        pncPreferences.incrementVidPromptShown()
    }

    /**
     * Clears the stored registration result, so it is shown only once.
     */
    fun resetPncRegistration() {
        pncPreferences.setStatus(PnCRegistrationPreferences.Status.None)
    }

    /**
     * The VID mapping is cleared while the request runs and put back when it fails.
     */
    fun deregisterPnC() {
        pncRepository.deregisterPnC()
            .doOnSubscribe { pncPreferences.backupAndClearVidMapping() }
            .defaultSchedulers()
            .subscribeBy(
                onError = {
                    pncPreferences.restoreVidMappingBackup()
                    _pncDeRegistration.value = PncDeRegisterResource.Error(it)
                },
                onComplete = {
                    pncPreferences.clearVidMappingBackup()
                    _pncDeRegistration.value = PncDeRegisterResource.Success
                },
            )
            .addTo(compositeDisposable)
    }
}
