/*
 * Derives the auto-charge and receipt options for a charging session from the "config" navigation
 * argument and the stored VID mapping, and exposes each one as read-only LiveData. Both states are
 * computed once in init and never recomputed. The click handlers only forward to
 * SessionOptionsRepository and leave the LiveData untouched. The config getter rereads the saved
 * state handle on each access.
 */
package com.cynoria.charge.assist.ui.options

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.cynoria.charge.assist.models.VidMapping
import com.cynoria.charge.assist.models.VidStatus
import com.cynoria.charge.assist.ui.BaseViewModel
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences
import com.cynoria.charge.assist.utils.DateUtils
import com.cynoria.charge.assist.utils.extensions.getOrThrow
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject

@HiltViewModel
class SessionOptionsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val pnCRegistrationPreferences: PnCRegistrationPreferences,
    private val sessionOptionsRepository: SessionOptionsRepository
) : BaseViewModel() {

    private val mutableAutoCharge = MutableLiveData<AutoChargeState>()
    val autoCharge: LiveData<AutoChargeState>
        get() = mutableAutoCharge

    private val mutableReceipt = MutableLiveData<ReceiptState>()
    val receipt: LiveData<ReceiptState>
        get() = mutableReceipt

    /**
     * Read once at construction, and initReceipt tests and unwraps this copy.
     */
    private val receiptNumber = config.receiptNumber

    /**
     * This block must stay below the properties above, because Kotlin runs initializers in
     * declaration order and placing it earlier would write to LiveData fields that are still null.
     */
    init {
        initAutoCharge()
        initReceipt()
    }

    private val config: Config
        get() = savedStateHandle.getOrThrow("config")

    fun autoChargeClicked(enable: Boolean) {
        sessionOptionsRepository.autoCharge(enable)
    }

    fun onOpenLocationClicked() {
        sessionOptionsRepository.openLocation()
    }

    fun onRefreshClicked() {
        sessionOptionsRepository.refresh()
    }

    fun onDownloadReceiptClicked(receiptNumber: String) {
        sessionOptionsRepository.downloadReceipt(receiptNumber)
    }

    fun onDownloadTransactionOverviewClicked() {
        sessionOptionsRepository.downloadTransactionOverview()
    }

    private fun initAutoCharge() {
        val vidMapping = pnCRegistrationPreferences.getVidMapping()

        // The three predicates never overlap, so branch order does not change the result. No
        // mapping with VID_NOT_REGISTERED gives Available. A mapping with not-registered,
        // in-progress or registered gives Enabled. Deregistered or not-available, or in-progress
        // or registered without a mapping, gives Unavailable. Any other status falls to None.
        mutableAutoCharge.value = when {
            isVidAvailable(vidMapping) -> AutoChargeState.Available
            isVidEnabled(vidMapping) -> AutoChargeState.Enabled
            isVidUnavailable(vidMapping) -> AutoChargeState.Unavailable
            else -> AutoChargeState.None
        }
    }

    private fun initReceipt() {
        mutableReceipt.value = when {
            // The !! is needed because a null check inside a called function does not smart-cast
            // the property, and showReceiptOption has just confirmed it is non-null.
            showReceiptOption(receiptNumber) -> ReceiptState.Available(receiptNumber!!)
            // A receipt takes precedence, so the transaction overview is offered only when no
            // receipt number exists.
            shouldShowTransactionOverview() -> ReceiptState.TransactionOverview
            else -> ReceiptState.Unavailable
        }
    }

    private fun shouldShowTransactionOverview(): Boolean {
        val sessionDate = config.sessionDate
        // This is true for direct-pay sessions and for sessions without a date, so the date gate
        // applies only to non-direct-pay sessions with a known date. For example, such a session
        // dated on or before the minimum date yields false and gets no overview.
        val sessionAfterMinimumDate = if (!config.isDirectPay && sessionDate != null) {
            // condition 3: the session date is after DateUtils.evMinimumTransactionOverviewDate
            val minimumDate = DateUtils.evMinimumTransactionOverviewDate()
            sessionDate.after(minimumDate)
        } else {
            true
        }

        return with(config) {
            // condition 1: a CDR is available
            cdrAvailable &&
                    // condition 2: there is no receipt
                    !showReceiptOption(receiptNumber) &&
                    // (condition 3 OR condition 4: direct pay)
                    (sessionAfterMinimumDate || isDirectPay)
        }
    }

    private fun isVidAvailable(vidMapping: VidMapping?): Boolean = vidMapping == null
            && config.vidStatus == VidStatus.VID_NOT_REGISTERED

    private fun isVidUnavailable(vidMapping: VidMapping?): Boolean =
        (vidMapping != null && listOf(
            VidStatus.VID_NOT_AVAILABLE,
            VidStatus.VID_DEREGISTERED
        ).contains(config.vidStatus))
                || (vidMapping == null && listOf(
            VidStatus.VID_NOT_AVAILABLE,
            VidStatus.VID_DEREGISTERED,
            VidStatus.VID_REGISTRATON_IN_PROGRESS,
            VidStatus.VID_REGISTERED
        ).contains(config.vidStatus))

    private fun isVidEnabled(vidMapping: VidMapping?): Boolean = vidMapping != null
            && (listOf(
        VidStatus.VID_NOT_REGISTERED,
        VidStatus.VID_REGISTRATON_IN_PROGRESS,
        VidStatus.VID_REGISTERED
    ).contains(config.vidStatus))

    private fun showReceiptOption(receiptNumber: String?): Boolean = receiptNumber != null
}
