package com.cynoria.charge.assist.ui.session.detail

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.github.razir.progressbutton.bindProgressButton
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.VidStatus
import com.cynoria.charge.assist.models.enums.SessionError
import com.cynoria.charge.assist.repository.CouponValidationRequest
import com.cynoria.charge.assist.ui.common.adapters.SessionPaymentListAdapter
import com.cynoria.charge.assist.ui.session.ConsumptionAdapter
import com.cynoria.charge.assist.ui.session.GraphAdapter
import com.cynoria.charge.assist.ui.session.SessionUsage
import com.cynoria.charge.assist.utils.EventMessages
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.NewDestination
import com.cynoria.charge.assist.utils.ScrollStateUpdate
import com.cynoria.charge.assist.utils.extensions.DebounceClickListener
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.widget.Alerts
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChargeManagementFragment : Hilt_ChargeManagementFragment(R.layout.fragment_charge_management) {

    companion object {
        private const val PAYMENT_METHOD_MAX_OPTIONS = 4

        private const val FAST_CONNECTOR = 40f
    }

    internal val viewModel: ChargeManagementViewModel by viewModels()

    private val goBackListener by lazy { DebounceClickListener { it.findNavController().popBackStack() } }
    private val addPaymentMethodListener by lazy { DebounceClickListener { viewModel.addPaymentMethod() } }
    private val managePaymentMethodsListener by lazy { DebounceClickListener { viewModel.managePaymentMethods() } }
    private val stopChargingClickListener by lazy { DebounceClickListener { viewModel.stopCharging() } }
    private val startChargingClickListener by lazy { DebounceClickListener { viewModel.startCharging() } }
    private val servicerClickListener by lazy { DebounceClickListener { viewModel.openServicer() } }

    private var graphAdapter: GraphAdapter? = null
    internal val consumptionAdapter by lazy { ConsumptionAdapter() }
    private var consumptionPageChangeCallbackInitialized = false
    /**
     * Creating the callback sets the flag, so other code can check whether it exists without
     * reading the lazy value and creating it.
     */
    private val consumptionPageChangeCallback by lazy {
        consumptionPageChangeCallbackInitialized = true
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.onConsumptionPageSelected(position)
            }
        }
    }
    private val consumptionLabelTapListener by lazy {
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // Advance the consumption pager to the next page, wrapping around at the end
                val pager = requireView().findViewById<ViewPager2>(R.id.consumption_details_pager)
                val count = consumptionAdapter.itemCount
                // Moves to the next page and wraps at the end. For example, with 3 pages a tap on
                // page 2 goes to page 0. The count check stops a modulo by zero when the pager is
                // empty.
                if (count > 0) pager.currentItem = (pager.currentItem + 1) % count
                return true
            }
        }
    }
    private var consumptionAdapterDataObserverRegistered = false
    private var consumptionPageChangeCallbackRegistered = false
    private var tapGestureDetector: GestureDetector? = null

    private val paymentAdapter = SessionPaymentListAdapter {
        // A proxy option is never selected. The alert resets the list, and tapping the method that
        // is already selected does nothing.
        if (it.isProxyOption) {
            showAlert(Alerts.PayUsingSmartPhone, action = { _, _ -> setSupportedPaymentAdapter() })
        } else if (viewModel.selectedPaymentMethod?.id != it.id) {
            updateSelectedPaymentMethod(it.id)
        }
    }

    private val graphScrollUpdates = mutableMapOf<SessionUsage, ScrollStateUpdate>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindProgressButton(requireView().findViewById<TextView>(R.id.button))
        // Scroll positions are stored under the usage state shown at that moment. Updates that
        // arrive while usageState is null are dropped.
        graphAdapter = GraphAdapter(requireContext()) { scrollStateUpdate ->
            viewModel.usageState.value?.let { graphScrollUpdates[it] = scrollStateUpdate }
        }

        if (viewModel.isPnCAvailable()) {
            setRegisterVidPrompt(VidStatus.VID_NOT_REGISTERED, viewModel.sessionId)
        }

        viewModel.state.observe(viewLifecycleOwner) { onStateChanged(it) }
        viewModel.isFavorite().observe(viewLifecycleOwner) { onFavoriteChanged(it) }
        viewModel.chargingStatus.observe(viewLifecycleOwner) {
            onChargingStatusChanged(it)
        }
        viewModel.reloadAsPinnedSession.observe(viewLifecycleOwner) {
            onReloadAsPinnedSession(it)
        }
        viewModel.highPriorityStatus.observe(viewLifecycleOwner) { onHighPriorityStatusChanged(it) }
        viewModel.stopSession.observe(viewLifecycleOwner) {
            onStopSession(it)
        }
        viewModel.startSessionError.observeEvent(viewLifecycleOwner) { state ->
            setConnectorStatus()
            when (state) {
                is SessionStartError.ApiError -> {
                    // Only these API error types show an alert. Any other type fails silently,
                    // while errors that are not API errors get the generic alert.
                    when (state.type) {
                        SessionError.INVALID_TOKEN -> showSessionStartFailedAlert()
                        SessionError.EVSE_NOT_AVAILABLE -> showConnectorUnavailableAlert()
                        SessionError.COMMAND_TIMED_OUT -> showSessionTimeoutAlert()
                        SessionError.PAYMENT_PREAUTH_FAILED -> showAlert(Alerts.SessionStartFailedPreAuth)
                        // Without a tariff the session can't go on, so confirming the alert leaves
                        // this screen.
                        SessionError.RETAIL_TARIFF_NOTFOUND -> showAlert(
                            Alerts.SessionStartFailedTariffNotFound,
                            action = { _, _ -> findNavController().popBackStack() }
                        )
                        else -> Unit
                    }
                }
                else -> showSessionStartFailedAlert()
            }
        }
        viewModel.chargingError.observeEvent(viewLifecycleOwner) { setConnectorStatus() }
        viewModel.pncRegistration.observe(viewLifecycleOwner) {
            onPncRegistration(it)
        }
        viewModel.pncDeRegistration.observe(viewLifecycleOwner) {
            onPncDeRegistration(it)
        }
        // Charging starts only after the user accepts the pre-authorisation notice.
        viewModel.preAuthNotice.observeEvent(viewLifecycleOwner) {
            showAlert(Alerts.SessionPreAuthPaymentNotice, action = { _, _ -> viewModel.startCharging() })
        }
        viewModel.showRegisterPlugAndCharge.observeEvent(this) { vidSessionId: String ->
            setRegisterVidPrompt(VidStatus.VID_NOT_REGISTERED, vidSessionId)
        }
        viewModel.couponStatus.observe(viewLifecycleOwner) {
            onCouponStatusChanged(it)
        }
        viewModel.applyCouponEvents.observeEvent(this) {
            // Pops only when the validating dialog is the current destination, so the pop closes
            // that dialog and never this screen.
            findNavController().currentDestination?.takeIf { it.id == NavDestination.CouponValidatingDialog.id }?.run {
                // Close modal.
                findNavController().popBackStack()
            }

            if (it == CouponValidationRequest.Valid) {
                EventMessages.showCouponAppliedSuccessfully(
                    requireView().findViewById<CoordinatorLayout>(R.id.chargeManagementCoordinatorLayout)
                )
            } else if (it is CouponValidationRequest.Invalid) {
                // Dismissing the alert drops the rejected code so it is not applied again.
                showAlert(Alerts.InvalidDiscountCodeApplied, it.couponCode) { _, _ -> viewModel.discardDiscountCode() }
            } else if (it is CouponValidationRequest.ValidationFailed) {
                showAlert(Alerts.DiscountCodeValidationFailed, it.couponCode) { _, _ -> viewModel.discardDiscountCode() }
            } else if (it == CouponValidationRequest.Validating) {
                // Opens the dialog that a later Valid, Invalid or ValidationFailed event closes
                // through the pop above.
                navigator.redirect(NewDestination(NavDestination.CouponValidatingDialog.id))
            }
        }
        viewModel.usageState.observe(viewLifecycleOwner) {
            onUsageStateChanged(it)
        }
        viewModel.priorityChargingEnabled.observe(viewLifecycleOwner) {
            onPriorityChargingEnabledChanged(it)
        }
        viewModel.sessionDuration.observe(viewLifecycleOwner) {
            onSessionDurationChanged(it)
        }
        viewModel.openLocation.observeEvent(viewLifecycleOwner) {
            activityCallback?.openLocation(it)
        }

        viewModel.openAutoChargeRegistrationFlow.observeEvent(viewLifecycleOwner) {
            openPncRegistrationFlow(false)
        }
        // The action button starts enabled, before any content has loaded.
        setButton(isEnabled = true)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { onRefresh() }

        setSupportedPaymentAdapter()
        // Content is fetched last, after every observer and the payment list are in place.
        viewModel.fetchContent()
    }

}
