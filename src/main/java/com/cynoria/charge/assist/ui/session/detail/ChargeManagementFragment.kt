/*
 * Shows one charge point in two modes: the connector's details before charging, and the live
 * session once one exists. onViewCreated binds the action button, builds the graph adapter,
 * registers view-lifecycle observers on ChargeManagementViewModel and calls fetchContent. The
 * state observer picks setContentLayout (connector status, payment list, tariff info, start
 * button) or setSessionLayout. chargingStatus updates then go through updateChargingState, which
 * sets the connector row, guide, detail rows, graph and button for each SessionStatus, or opens
 * the completed-session screen. The view model holds the loaded data, the selected payment method,
 * the info-item map and the alert-shown flags. The fragment tracks which adapter observer and page
 * callback it registered so onDestroyView can undo exactly those.
 */
package com.cynoria.charge.assist.ui.session.detail

import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannedString
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.glide.GlideApp
import com.cynoria.charge.assist.models.ChargeManagementModel
import com.cynoria.charge.assist.models.Connector
import com.cynoria.charge.assist.models.CouponStatus
import com.cynoria.charge.assist.models.LocationModel
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.models.StatusResponse
import com.cynoria.charge.assist.models.UsageSummaryModel
import com.cynoria.charge.assist.models.VidStatus
import com.cynoria.charge.assist.models.durationInMilliseconds
import com.cynoria.charge.assist.models.enums.EvseStatus
import com.cynoria.charge.assist.models.enums.HighPriorityResponses
import com.cynoria.charge.assist.models.enums.PaymentType
import com.cynoria.charge.assist.models.enums.PrioritySessionStatus
import com.cynoria.charge.assist.models.enums.SessionError
import com.cynoria.charge.assist.models.enums.SessionStatus
import com.cynoria.charge.assist.models.enums.TariffType
import com.cynoria.charge.assist.models.enums.TariffValidity
import com.cynoria.charge.assist.models.getPaymentInfos
import com.cynoria.charge.assist.models.getSupportedPaymentMethods
import com.cynoria.charge.assist.models.getSupportedPaymentMethodsAsPaymentOptions
import com.cynoria.charge.assist.models.isChargingAllowed
import com.cynoria.charge.assist.models.shouldShowProxyOption
import com.cynoria.charge.assist.repository.CouponValidationRequest
import com.cynoria.charge.assist.ui.BaseFragment
import com.cynoria.charge.assist.ui.common.adapters.CADividerItemDecoration
import com.cynoria.charge.assist.ui.common.adapters.SessionPaymentListAdapter
import com.cynoria.charge.assist.ui.common.adapters.SessionPaymentOption
import com.cynoria.charge.assist.ui.components.PaymentOptionView
import com.cynoria.charge.assist.ui.graph.DotsIndicator
import com.cynoria.charge.assist.ui.homescreen.detail.LocationFeatureFragmentArgs
import com.cynoria.charge.assist.ui.options.Config
import com.cynoria.charge.assist.ui.options.SessionOptionsFragmentArgs
import com.cynoria.charge.assist.ui.payment.PaymentAddFragmentArgs
import com.cynoria.charge.assist.ui.payment.PaymentInfo
import com.cynoria.charge.assist.ui.payment.wallet.WalletFragmentArgs
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeEntryFragmentArgs
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences
import com.cynoria.charge.assist.ui.servicer.ServicerFragmentArgs
import com.cynoria.charge.assist.ui.session.ConsumptionAdapter
import com.cynoria.charge.assist.ui.session.GraphAdapter
import com.cynoria.charge.assist.ui.session.SessionUsage
import com.cynoria.charge.assist.ui.session.State
import com.cynoria.charge.assist.ui.session.history.CompletedSessionFragmentArgs
import com.cynoria.charge.assist.ui.session.history.ConsumptionType
import com.cynoria.charge.assist.ui.status.StatusUpdateFragmentArgs
import com.cynoria.charge.assist.ui.supportedpayments.SupportedPaymentsFragmentArgs
import com.cynoria.charge.assist.utils.ChargeStatusResponse
import com.cynoria.charge.assist.utils.CommonUtils
import com.cynoria.charge.assist.utils.DatePattern
import com.cynoria.charge.assist.utils.DateUtils
import com.cynoria.charge.assist.utils.EventMessages
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.NewDestination
import com.cynoria.charge.assist.utils.ScrollStateUpdate
import com.cynoria.charge.assist.utils.SessionResource
import com.cynoria.charge.assist.utils.extensions.DebounceClickListener
import com.cynoria.charge.assist.utils.extensions.capitalize
import com.cynoria.charge.assist.utils.extensions.formatNumberWithDecimalPlaces
import com.cynoria.charge.assist.utils.extensions.fromHtml
import com.cynoria.charge.assist.utils.extensions.getRecyclerView
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.setBackgroundTint
import com.cynoria.charge.assist.utils.extensions.setCompoundDrawable
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.utils.extensions.withAnnotations
import com.cynoria.charge.assist.utils.navOptionsForHoldModal
import com.cynoria.charge.assist.utils.navOptionsForHoldPush
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import com.cynoria.shared.analytics.AnalyticsHelper
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideDrawable
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isDrawableActive
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showDrawable
import com.github.razir.progressbutton.showProgress
import com.google.android.material.button.MaterialButton
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_charge_management.*

@AndroidEntryPoint
class ChargeManagementFragment : Hilt_ChargeManagementFragment(R.layout.fragment_charge_management) {

    companion object {
        private const val PAYMENT_METHOD_MAX_OPTIONS = 4

        private const val FAST_CONNECTOR = 40f
    }

    // Scoped with viewModels() to this fragment, so it outlives view recreation and configuration
    // changes. The alert-shown flags and hasShownRegisterVidPrompt therefore persist while the
    // fragment is alive.
    internal val viewModel: ChargeManagementViewModel by viewModels()

    // Pops whatever NavController owns the tapped view. The same instance serves the toolbar back
    // or close icon and the Close state of the action button.
    private val goBackListener by lazy { DebounceClickListener { it.findNavController().popBackStack() } }
    // Each tap handler receives this fragment and is wrapped in a DebounceClickListener. The
    // wrappers are lazy and created once, so repeated format and setOnClickListener calls reuse
    // the same listener objects.
    private val addPaymentMethodListener by lazy { DebounceClickListener(callback = AddPaymentMethodTapHandler(this)) }
    private val managePaymentMethodsListener by lazy { DebounceClickListener(callback = ManagePaymentMethodsTapHandler(this)) }
    private val stopChargingClickListener by lazy { DebounceClickListener(callback = StopChargingClickAction(this)) }
    private val startChargingClickListener by lazy { DebounceClickListener(callback = StartChargingClickAction(this)) }
    private val servicerClickListener by lazy { DebounceClickListener(callback = ServicerClickHandler(this)) }

    // One adapter instance for the fragment's lifetime, shared by the usage label pager and the
    // DotsIndicator. It outlives each view, which is why onDestroyView unregisters the indicator's
    // observer from it.
    internal val consumptionAdapter by lazy { ConsumptionAdapter() }
    // Reading this lazy for the first time sets consumptionPageChangeCallbackInitialized.
    // onDestroyView checks that flag first, so it never creates the callback just to unregister
    // it.
    private val consumptionPageChangeCallback by lazy {
        consumptionPageChangeCallbackInitialized = true
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Maps the selected page to its consumption type, then to a SessionUsage, and
                // reports it to the view model. Swiping the label pager to the battery page
                // therefore selects the battery usage.
                viewModel.setNewUsageState(SessionUsage.mapConsumptionType(consumptionAdapter.getTypeForPosition(position)))
            }
        }
    }
    // Lazy so it exists only once the active-session row builds its GestureDetector in
    // setActiveSessionDetails.
    private val consumptionLabelTapListener by lazy {
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // Advance the consumption pager to the next page, wrapping around at the end
                val pager = requireView().findViewById<View>(R.id.sessionDetails).findViewById<View>(R.id.sessionDetail2)
                    .findViewById<ViewPager2>(R.id.usageLabelPager)
                // With three items and current page 2, (2 + 1) % 3 is 0, so the pager returns to
                // the first label. The count check prevents an integer modulo by zero when the
                // adapter is empty.
                val count = consumptionAdapter.itemCount
                if (count > 0) pager.currentItem = (pager.currentItem + 1) % count
                // The detector's return value is not passed on: the touch listener in
                // setActiveSessionDetails always returns false, so the pager still sees the
                // gesture.
                return true
            }
        }
    }
    // Created on the first call to setActiveSessionDetails and reused after that. It stays null
    // while no active session has been shown.
    private var tapGestureDetector: GestureDetector? = null

    // Row taps from the payment list. A proxy row shows the smartphone-pay alert and rebinds the
    // list when that alert closes. Any other row updates the selection only when its id differs
    // from the current one, so tapping the selected row again does nothing.
    private val paymentAdapter = SessionPaymentListAdapter {
        if (it.isProxyOption) {
            showAlert(Alerts.PayUsingSmartPhone, callback = object : Alert.Callback {
                override fun onDismissed() = setSupportedPaymentAdapter()
            })
        } else if (viewModel.selectedPaymentMethod?.id != it.id) {
            updateSelectedPaymentMethod(it.id)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers the action button with the progress-button helpers before any format call runs
        // on it. setButton further down is the first such call.
        bindProgressButton(requireView().findViewById<TextView>(R.id.button))
        // Scroll state updates from the graph pages are applied to that page's arrow buttons.
        graphAdapter = GraphAdapter(requireContext(), GraphConsumptionScrollHandler(this))

        // Passes the current sessionId. shouldShowVidPrompt requires a non-null id, so a screen
        // opened without a session never shows the prompt from here.
        if (viewModel.isPnCAvailable) {
            setRegisterVidPrompt(VidStatus.VID_NOT_REGISTERED, viewModel.sessionId)
        }

        // Every observer is tied to viewLifecycleOwner, so it detaches with the view. A recreated
        // view gets fresh observers in the same order.
        viewModel.state.observe(viewLifecycleOwner) { onSessionState(it) }
        viewModel.isFavorite.observe(viewLifecycleOwner) { onToolbarChanged(it) }
        viewModel.chargingStatus.observe(viewLifecycleOwner) {
            onChargingStatus(it)
        }
        viewModel.reloadAsPinnedSession.observe(viewLifecycleOwner) {
            onSessionStarted(it)
        }
        viewModel.highPriorityStatus.observe(viewLifecycleOwner) { onPriorityChargingResponse(it) }
        viewModel.stopSession.observe(viewLifecycleOwner) {
            onStopSessionResponse(it)
        }
        // The connector row is refreshed before the alert, so setConnectorStatus can already see
        // this error through startSessionError and show the danger state. ApiError types not
        // listed below show no alert. Every non-ApiError start error gets the generic start-failed
        // alert.
        viewModel.startSessionError.observeEvent(viewLifecycleOwner) { state ->
            setConnectorStatus()
            when (state) {
                is SessionStartError.ApiError -> {
                    when (state.type) {
                        SessionError.INVALID_TOKEN -> showSessionStartFailedAlert()
                        SessionError.EVSE_NOT_AVAILABLE -> showConnectorUnavailableAlert()
                        SessionError.COMMAND_TIMED_OUT -> showSessionTimeoutAlert()
                        SessionError.PAYMENT_PREAUTH_FAILED -> showAlert(Alerts.SessionStartFailedPreAuth)
                        // A missing retail tariff leaves nothing to charge against, so the alert's
                        // dismiss closes this screen.
                        SessionError.RETAIL_TARIFF_NOTFOUND -> showAlert(
                            Alerts.SessionStartFailedTariffNotFound,
                            callback = object : Alert.Callback {
                                override fun onDismissed() { findNavController().popBackStack() }
                            }
                        )
                        else -> Unit
                    }
                }
                else -> showSessionStartFailedAlert()
            }
        }
        // Only the connector row reacts here, which picks up the danger state from the current
        // charging status.
        viewModel.chargingError.observeEvent(viewLifecycleOwner) { setConnectorStatus() }
        viewModel.pncRegistration.observe(viewLifecycleOwner) {
            onPncStatus(it)
        }
        viewModel.pncDeRegistration.observe(viewLifecycleOwner) {
            onPncDeregister(it)
        }
        // Charging starts only after the user accepts the pre-authorisation notice, and the notice
        // counts as presented once it closes.
        viewModel.preAuthNotice.observeEvent(viewLifecycleOwner) {
            // Kotlin delegation: every Alert.Callback method except onPositiveTapped comes from
            // PreAuthDismissCallback.
            showAlert(Alerts.SessionPreAuthPaymentNotice, callback = object : Alert.Callback by PreAuthDismissCallback(this) {
                override fun onPositiveTapped() = startSessionClicked()
            })
        }
        viewModel.showRegisterPlugAndCharge.observeEvent(viewLifecycleOwner) { vidSessionId: String ->
            setRegisterVidPrompt(VidStatus.VID_NOT_REGISTERED, vidSessionId)
        }
        viewModel.couponStatus.observe(viewLifecycleOwner) {
            onCouponStatus(it)
        }
        viewModel.applyCouponEvents.observeEvent(viewLifecycleOwner) {
            // Pops only when the validating dialog is the current destination, so no other screen
            // is removed from the stack.
            findNavController().currentDestination?.takeIf { it.id == NavDestination.CouponValidatingDialog.id }?.run {
                // Close modal.
                findNavController().popBackStack()
            }

            // Valid shows a confirmation message. Invalid and ValidationFailed show an alert
            // naming the code and discard it when dismissed. Validating opens the modal that later
            // events close.
            if (it == CouponValidationRequest.Valid) {
                EventMessages.showCouponAppliedSuccessfully(
                    requireView().findViewById<CoordinatorLayout>(R.id.chargeManagementCoordinatorLayout)
                )
            } else if (it is CouponValidationRequest.Invalid) {
                showAlert(Alerts.InvalidDiscountCodeApplied, it.couponCode, object : Alert.Callback {
                    override fun onDismissed() = viewModel.discardDiscountCode()
                })
            } else if (it is CouponValidationRequest.ValidationFailed) {
                showAlert(Alerts.DiscountCodeValidationFailed, it.couponCode, object : Alert.Callback {
                    override fun onDismissed() = viewModel.discardDiscountCode()
                })
            } else if (it == CouponValidationRequest.Validating) {
                navigator.redirect(NewDestination(NavDestination.CouponValidatingDialog.id))
            }
        }
        viewModel.usageState.observe(viewLifecycleOwner) {
            onUsageSelected(it)
        }
        viewModel.priorityChargingEnabled.observe(viewLifecycleOwner) {
            onSmartChargingEnabled(it)
        }
        viewModel.sessionDuration.observe(viewLifecycleOwner) {
            onDurationText(it)
        }
        viewModel.openLocation.observeEvent(viewLifecycleOwner) {
            // activityCallback is optional, and the safe call turns the request into a no-op while
            // it is null.
            activityCallback?.openLocation(it)
        }

        viewModel.openAutoChargeRegistrationFlow.observeEvent(viewLifecycleOwner) {
            // Passing false opens the flow without asking it to report a cancellation.
            openPncRegistrationFlow(false)
        }
        // The action button starts without a start action, before any content has loaded.
        setButton(disable = false)
        // A pull-to-refresh reloads everything. The spinner is cleared by stopRefreshing from the
        // content, session and error layouts.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { onRefresh() }

        // The list is bound to its adapter before fetchContent, so the first submitList from
        // setAvailablePaymentOptions has a view to fill.
        setSupportedPaymentAdapter()
        viewModel.fetchContent()
    }

    // Assigned in onViewCreated before any observer is registered. The observers that touch it
    // (priority charging, usage and graph updates) therefore never see it uninitialised.
    private lateinit var graphAdapter: GraphAdapter

    // Set when the DotsIndicator observer is registered on consumptionAdapter, and cleared in
    // onDestroyView. This prevents double registration and unpaired unregistration.
    private var consumptionAdapterDataObserverRegistered = false

    private var consumptionPageChangeCallbackInitialized = false
    // Tracks whether the page callback is attached to the current view's label pager.
    // onDestroyView resets it so a recreated view registers the callback again.
    private var consumptionPageChangeCallbackRegistered = false


    // A Success whose loaded data already carries a sessionStatus shows the session layout frame.
    // The live rows are filled later by chargingStatus updates. Otherwise the charger's detail
    // layout is built from the state's own data.
    private fun onSessionState(sessionState: State) {
        val data = viewModel.data

        if (sessionState is State.Success) {
            if (data?.sessionStatus != null) {
                setSessionLayout()
            } else {
                setContentLayout(sessionState.data)
            }
        } else if (sessionState is State.Error) {
            setErrorLayout()
        } else if (sessionState is State.Loading) {
            setLoadingLayout()
        }
    }

    // The parameter is unused. setToolbar reads isFavorite.value and the current state itself.
    private fun onToolbarChanged(showToolbar: Boolean?) {
        setToolbar()
    }

    private fun onChargingStatus(updateResponse: ChargeStatusResponse) {
        val data = viewModel.data

        // Updates for a different EVSE than the one this session runs on are ignored, as are
        // updates arriving before data has loaded.
        if (data != null && viewModel.evseId == data.sessionStatus?.evseUid) {
            val status = updateResponse.statusResponse.status
            if (status?.isError() == true) {
                // An error status returns to the detail layout. Its setConnectorStatus call then
                // shows the danger state from this same status.
                setContentLayout(data)
            } else if (status?.isCompleted() == true) {
                viewModel.sessionId?.let { this.updateStatusForCompleted(it) }
                // Clearing sessionId after the first completed update stops later completed
                // updates from navigating again, because the let above is skipped.
                viewModel.sessionId = null
            } else {
                updateChargingState(updateResponse.statusResponse, data, viewModel.sessionId)
            }
        }
    }

    // Replaces this screen with a fresh instance for the pinned session. The pop happens first, so
    // the stack does not keep the old instance. isPushed and shouldAutoStart carry over, and the
    // last argument is passed as null.
    private fun onSessionStarted(session: SessionResource.Session) {
        findNavController().popBackStack()
        navigator.redirect(
            NavDestination.ChargeManagementFragment.id,
            ChargeManagementFragmentArgs(
                session.chargeLocationId, session.chargeEvseId, session.chargeSessionId, viewModel.isPushed, viewModel.shouldAutoStart, null
            ).toBundle()
        )
    }

    private fun onPriorityChargingResponse(response: HighPriorityResponse) {
        // Only a Success whose status is APPROVED enables priority charging. A Success with any
        // other status takes the failure branch, as does any non-Success response. That branch
        // offers a full reload on the positive button.
        if (response is HighPriorityResponse.Success && response.data.status == HighPriorityResponses.APPROVED) {
            enableSmartCharging()
            setSmartChargingLayoutVisibility(false)
            graphAdapter.enablePriorityCharging()
        } else {
            showAlert(Alerts.FailedStartPriorityCharging, callback = object : Alert.Callback {
                override fun onPositiveTapped() {
                    viewModel.fetchContent()
                }
            })
        }
    }

    private fun onStopSessionResponse(response: StopSessionResponse?) {
        // Only failures get a reaction here. A successful stop shows up through later
        // chargingStatus updates.
        if (response is StopSessionResponse.Error) {
            showAlert(Alerts.FailedSessionStop, callback = object : Alert.Callback {
                override fun onPositiveTapped() {
                    viewModel.fetchContent()
                }
            })
        }
    }

    private fun onPncStatus(status: PnCRegistrationPreferences.Status?) {
        // A completed registration shows a confirmation message, a cancelled one points at the
        // auto-charge menu with the info bubble, and null or any other status changes nothing.
        when (status) {
            PnCRegistrationPreferences.Status.Success -> {
                showPncEnabledMessage()
            }
            PnCRegistrationPreferences.Status.Cancelled -> {
                showAutoChargeInfoBubble()
            }
            else -> {
                // NOP
            }
        }
    }

    private fun onPncDeregister(resource: PncDeRegisterResource) {
        if (resource is PncDeRegisterResource.Success) {
            showAutoChargeInfoBubble()
        } else if (resource is PncDeRegisterResource.Error) {
            showAlert(Alerts.DeregisterVidFailed)
        }
    }

    private fun onCouponStatus(couponStatus: CouponStatus) {
        updateCouponStatus(couponStatus)
    }

    private fun onUsageSelected(usage: SessionUsage) {
        // Applies only to an active session and needs the latest charging status. With no status
        // yet, the early return leaves both pagers as they are.
        if (viewModel.isActiveSession()) {
            val chargeStatusResponse = viewModel.chargingStatus.value
            val statusResponse = chargeStatusResponse?.statusResponse ?: return

            val sessionDetails = requireView().findViewById<View>(R.id.sessionDetails)
            val sessionDetail = sessionDetails.findViewById<View>(R.id.sessionDetail2)
            val usageLabelPager = sessionDetail.findViewById<ViewPager2>(R.id.usageLabelPager)

            // When a pager swipe produced this usage, the pager already shows usage.order and the
            // rebuild is skipped. When a row tap moved to the next usage, the pager lags behind,
            // and setActiveSessionDetails rebuilds the labels and moves the pager to the view
            // model's current usage.
            if (usageLabelPager.currentItem != usage.order) {
                setActiveSessionDetails(statusResponse.energyInKwh, statusResponse.currentPowerInKw, statusResponse.latestStateOfCharge)
            }

            setGraph(statusResponse.usageSummary)
            // The graph pager always follows the chosen usage. User swiping on it is turned off in
            // setGraph.
            requireView().findViewById<ViewPager2>(R.id.graphPager).currentItem = usage.order
        }
    }

    private fun onSmartChargingEnabled(enabled: Boolean) {
        if (enabled) {
            graphAdapter.enablePriorityCharging()
        }
    }

    private fun onDurationText(text: String?) {
        val sessionDetails = requireView().findViewById<View>(R.id.sessionDetails)
        // Finds the row by the tag setSessionDetails gave it. While no row carries the Duration
        // tag, the lookup returns null and the text is dropped.
        val sessionDetail = sessionDetails.findViewWithTag<View>(SessionDetailType.Duration)
        sessionDetail?.findViewById<TextView>(R.id.label)?.text = text
    }

    private fun onRefresh() {
        viewModel.fetchContent()
    }

    // REJECTED always maps to the connector-unavailable alert. Every other status shows the
    // start-failed alert at most once, guarded by the view model flag.
    fun setSessionError(sessionStatus: SessionStatus?) {
        if (sessionStatus == SessionStatus.REJECTED) {
            showConnectorUnavailableAlert()
        } else if (!viewModel.sessionStartFailedAlertShown) {
            showSessionStartFailedAlert()
        }
    }

    private fun showPncEnabledMessage() {
        EventMessages.showPncEnabled(requireView().findViewById<CoordinatorLayout>(R.id.chargeManagementCoordinatorLayout))
    }

    override fun onDestroyView() {
        // Looked up before super.onDestroyView, while the old view is still reachable.
        val sessionDetail = view?.findViewById<View>(R.id.sessionDetails)?.findViewById<View>(R.id.sessionDetail2)
        // consumptionAdapter outlives the view, so the old DotsIndicator's observer must be
        // removed. Otherwise it would keep receiving updates meant for the next view.
        if (consumptionAdapterDataObserverRegistered) {
            consumptionAdapterDataObserverRegistered = false
            sessionDetail?.findViewById<DotsIndicator>(R.id.usageIndicator)?.adapterDataObserver?.let {
                consumptionAdapter.unregisterAdapterDataObserver(it)
            }
        }
        // Checking the initialised flag first avoids reading the lazy, which would create the
        // callback just to detach it.
        if (consumptionPageChangeCallbackInitialized && consumptionPageChangeCallbackRegistered) {
            consumptionPageChangeCallbackRegistered = false
            sessionDetail?.findViewById<ViewPager2>(R.id.usageLabelPager)
                ?.unregisterOnPageChangeCallback(consumptionPageChangeCallback)
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs only when the fragment itself is destroyed, not on view recreation, so a pending
        // PnC registration result survives configuration changes.
        viewModel.resetPncRegistration()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView(this, AnalyticsHelper.Screens.ChargeManagement)
    }

    private fun stopRefreshing() {
        // Writes only while refreshing, so layouts that call this on every update do not touch an
        // idle indicator.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .takeIf { it.isRefreshing }
            ?.isRefreshing = false
    }

    // Null when no data has loaded or the data has no default currency. A missing default payment
    // type falls back to MOBILE_PAY, and the prices are passed through as they are, nulls
    // included.
    val defaultPaymentInfo: PaymentInfo?
        get() = viewModel.data?.let { data ->
            val defaultEnergyPrice = data.defaultEnergyPrice
            val defaultFlatPrice = data.defaultFlatPrice
            val defaultTimePrice = data.defaultTimePrice
            val type = data.defaultPaymentType ?: PaymentType.MOBILE_PAY
            data.defaultCurrency?.let { defaultCurrency ->
                PaymentInfo(defaultCurrency, type, data.paymentMethod?.id, defaultEnergyPrice, defaultFlatPrice, defaultTimePrice)
            }
        }

    // Builds the pre-session screen. The order matters: setInfo may already format the button from
    // the tariff, and the setButton call further down recomputes it from the same charging-allowed
    // flag, EVSE status and tariff validity.
    private fun setContentLayout(data: ChargeManagementModel) {
        requireView().findViewById<View>(R.id.sessionContent).gone()
        requireView().findViewById<View>(R.id.evseDetailContent).visible()

        setToolbar()

        setConnectorStatus()

        val operatorSection = requireView().findViewById<View>(R.id.evseOperatorLayout)
        setOperatorLayout(operatorSection)

        setSupportedPaymentsLayout()
        setInfo()
        setMobilePay(data.defaultCurrency, data.defaultEnergyPrice, data.defaultFlatPrice, data.defaultTimePrice)

        // When charging is not allowed the payment list is hidden, even though
        // setSupportedPaymentAdapter made it visible earlier.
        setAvailablePaymentOptions(data.isChargingAllowed())

        val locationData = data.location

        val energyMixSection = requireView().findViewById<View>(R.id.energyMixLayout)
        setEnergyMix(locationData, energyMixSection)
        setOperatorSupportLayout()

        setButton(
            data.isChargingAllowed(),
            data.evse.status,
            viewModel.tariffItemForSelectedPaymentMethod?.validity)

        stopRefreshing()

        val sessionDetails = requireView()
            .findViewById<View>(R.id.evseDetails)
        // The three detail rows here are connector power, sessionMobilePay(data.location.dp) and
        // RFID. A connector without a standard yields null, which hides the first row.
        val sessionDetailPairs = Triple(
            first = sessionConnector(data.evse.connectors.firstOrNull()),
            second = sessionMobilePay(data.location.dp),
            third = sessionRfId(data.location.rfId)
        )
        setSessionDetails(sessionDetailPairs, sessionDetails)
    }

    // Hidden both without a location and without an energy mix. Otherwise the percentage label and
    // icon style are set, and a tap opens the location feature screen with the whole location.
    private fun setEnergyMix(location: LocationModel?, layout: View) {
        if (location == null) {
            layout.visibility = View.GONE
        } else if (location.energyMix == null) {
            layout.visibility = View.GONE
        } else {  // Data set - show content

            layout.visibility = View.VISIBLE
            setGreenEnergyIcon(location.energyMix.greenEnergyPercent, layout)

            val percentageText = getString(R.string.percentage, location.energyMix.greenEnergyPercent)
            val suffix_string = getString(R.string.locationDetails_features_energySourcing_green)

            // The formatted percentage and the green-energy suffix are joined with one space.
            val percentText = percentageText + " " + suffix_string
            val percentTextLabel = layout.findViewById<TextView>(R.id.energyPercentText)
            percentTextLabel.text = percentText

            layout.setOnClickListener {
                navigator.redirect(
                    NewDestination(
                        NavDestination.LocationFeatureFragment.id,
                        LocationFeatureFragmentArgs(location = location).toBundle()
                    )
                )
            }
        }
    }

    // Percentages of 50 and above are bold with the success tint, so 50 is bold while 49 is normal
    // with the secondary tint.
    private fun setGreenEnergyIcon(greenEnergyPercent: Int, layout: View) {

        val style : Int
        val tint : Int

        if (greenEnergyPercent >= 50) {
            style = Typeface.BOLD
            tint = R.color.success
        } else {
            style = Typeface.NORMAL
            tint = R.color.secondary
        }

        val percentText = layout.findViewById<TextView>(R.id.energyPercentText)
        // Keeps the current typeface family and changes only its style.
        percentText.setTypeface(requireView().findViewById<TextView>(R.id.energyPercentText)!!.typeface, style)

        val greenEnergyIcon = layout.findViewById<ImageView>(R.id.greenEnergyIcon)
        greenEnergyIcon.setImageTint(tint)
    }

    private fun setErrorLayout() {
        setToolbar()
        setButton(disable = false)
        stopRefreshing()
        // Content already on screen stays visible under the alert. The bodies are hidden only when
        // nothing has ever loaded.
        if (viewModel.data == null) {
            requireView().findViewById<View>(R.id.evseDetailContent).gone()
            requireView().findViewById<View>(R.id.sessionContent).gone()
        }

        // The positive button retries by fetching everything again.
        showAlert(Alerts.ChargeManagementFailed, callback = object : Alert.Callback {
            override fun onPositiveTapped() {
                viewModel.fetchContent()
            }
        })
    }

    private fun setLoadingLayout() {
        setToolbar()
        // The button is greyed with no start action while loading.
        setButton(disable = false)
        if (viewModel.data == null) {
            requireView().findViewById<View>(R.id.evseDetailContent).gone()
            requireView().findViewById<View>(R.id.sessionContent).gone()
        }
    }

    /**
     * Method to update the information displayed about the toolbar status.
     */
    private fun setToolbar() {
        // Driven by the current state value, not by the argument of onToolbarChanged.
        when (viewModel.state.value) {
            is State.Success -> {
                requireView().findViewById<View>(R.id.evseDetailToolbar)
                    .findViewById<ImageView>(R.id.sessionToolbarNavigation).apply {
                        // A pushed screen shows a back chevron and a modal one shows a close icon.
                        // Both pop the back stack through goBackListener.
                        setImageResource(
                            if (viewModel.isPushed) R.drawable.ic_icon_chevron_left
                            else R.drawable.ic_icon_close_small
                        )
                        setOnClickListener(goBackListener)
                    }
                requireView().findViewById<View>(R.id.evseDetailToolbar)
                    .findViewById<ImageView>(R.id.sessionToolbarMenu).apply {
                        setImageResource(R.drawable.ic_icon_more)
                        setOnDebounceClickListener {
                            // The current VID status comes from the last charging update and may
                            // be null before any update arrives.
                            val vidStatus =
                                viewModel.chargingStatus.value?.statusResponse?.vidStatus
                            navigator.redirect(
                                NavDestination.SessionOptionsFragment.id,
                                SessionOptionsFragmentArgs(
                                    Config(vidStatus, null, false, false)
                                ).toBundle()
                            )
                        }
                    }
                val location = viewModel.data?.location
                requireView().findViewById<TextView>(R.id.sessionToolbarTitle).text =
                    location?.name
                // Address, postal code and city fill the address_info format. Missing values are
                // passed through as nulls.
                requireView().findViewById<TextView>(R.id.sessionToolbarSubtitle).text =
                    getString(
                        R.string.address_info,
                        location?.address,
                        location?.postalCode,
                        location?.city
                    )
                // The favourite icon appears only when isFavorite is exactly true. Null and false
                // both clear the compound drawable.
                val drawable = if (viewModel.isFavorite.value == true) {
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.ic_icon_favourite
                    )
                } else null
                requireView().findViewById<TextView>(R.id.sessionToolbarTitle)
                    .setCompoundDrawable(drawable)

                requireView().findViewById<View>(R.id.successToolbarGroup).visible()
                requireView().findViewById<View>(R.id.loadingToolbarGroup).gone()
                requireView().findViewById<View>(R.id.errorToolbarGroup).gone()
            }
            is State.Error -> {
                requireView().findViewById<View>(R.id.errorToolbarGroup).visible()
                // The success group becomes invisible rather than gone, so it keeps its space
                // while the error or loading group is shown.
                requireView().findViewById<View>(R.id.successToolbarGroup).invisible()
                requireView().findViewById<View>(R.id.loadingToolbarGroup).gone()
            }
            else -> {
                requireView().findViewById<View>(R.id.loadingToolbarGroup).visible()
                requireView().findViewById<View>(R.id.successToolbarGroup).invisible()
                requireView().findViewById<View>(R.id.errorToolbarGroup).gone()
            }
        }
        // Asks the activity to rebuild its options menu after each toolbar change.
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Method to set the list for payment and it's adapter
     */
    private fun setSupportedPaymentAdapter() {
        // Can run again, for example after the smartphone-pay alert closes. The divider is added
        // only while none exists, so repeated calls do not stack dividers.
        val paymentListView = requireView().findViewById<RecyclerView>(R.id.compatiblePaymentList)
        val context = requireContext()
        paymentListView.apply {
            layoutManager = LinearLayoutManager(context)
            if (itemDecorationCount == 0) addItemDecoration(CADividerItemDecoration(context, 1))
            visible()
            // Turning off item animations means a new selection submitted through submitList shows
            // without change animations.
            itemAnimator = null
            adapter = paymentAdapter
        }
    }

    /**
     * Method to set the status information for the connector
     */
    private fun setConnectorStatus() {
        // Requires loaded data. Every caller runs after data exists: the content layout, and the
        // error observers, which fire only after a start attempt.
        val evse = viewModel.data!!.evse
        // The first matching branch wins. A restricted connector that is AVAILABLE gets the
        // tappable restrictions warning. A restricted connector in any other status shows that
        // status's own icon, colour and text.
        val connectorState = when {
            // Checked first, so it wins over both restriction and status, and the connector shows
            // the failure icon with the charging-not-supported text.
            evse.chargingNotAllowed -> ConnectorStatus(
                R.drawable.ic_icon_failure, R.color.black,
                getString(
                    R.string.first_space_second,
                    evse.displayName,
                    getString(R.string.charging_not_supported)
                )
            )
            evse.restrictedAccess && evse.status == EvseStatus.AVAILABLE ->
                ConnectorStatus(
                    R.drawable.ic_icon_warning,
                    R.color.warning,
                    getString(R.string.connector_status_title_restrictions, evse.displayName),
                    true
                ) {
                    launchStatusUpdate(
                        R.string.charger_with_restrictions_title,
                        R.string.charger_with_restrictions_body,
                        false
                    )
                }
            // Any status other than AVAILABLE shows the status's own image, colour and text after
            // the connector name, with no caret and a no-op click.
            evse.status != EvseStatus.AVAILABLE -> {
                ConnectorStatus(
                    evse.status.image, evse.status.imageColor,
                    getString(
                        R.string.first_space_second, evse.displayName,
                        getString(evse.status.text)
                    )
                )
            }
            evse.restrictedAccess ->
                ConnectorStatus(
                    R.drawable.ic_icon_warning,
                    R.color.warning,
                    getString(R.string.connector_status_title_restrictions, evse.displayName),
                    true
                ) {
                    launchStatusUpdate(
                        R.string.charger_with_restrictions_title,
                        R.string.charger_with_restrictions_body,
                        false
                    )
                }

            else -> ConnectorStatus(
                evse.status.image, evse.status.imageColor,
                getString(
                    R.string.first_space_second,
                    evse.displayName,
                    getString(evse.status.text)
                )
            )
        }

        // The first non-null entry wins. An error status from the last charging update comes
        // before a start error. A start error that is a StatusError contributes its own type, and
        // any other kind of start error maps to SessionStatus.ERROR.
        val errorStatus = listOfNotNull(
            viewModel.chargingStatus.value
                ?.statusResponse?.status?.takeIf { it.isError() },
            viewModel.startSessionError.value
                ?.peekContent()?.let { error ->
                    if (error is SessionStartError.StatusError) error.type else SessionStatus.ERROR
                }
        ).firstOrNull()

        // A session error overrides the connector status with a danger state.
        val state = errorStatus?.let {
            // Keeps the text from the chosen connector state but swaps in the danger warning icon,
            // a caret, and a StatusErrorAction for that status.
            connectorState.copy(
                icon = R.drawable.ic_icon_warning,
                iconColor = R.color.danger,
                showCaret = true,
                onClick = StatusErrorAction(errorStatus, this)
            )
        } ?: connectorState

        requireView().findViewById<View>(R.id.connectorStatusLayout).run {
            findViewById<ImageView>(R.id.statusImageView)
                .setImageResource(state.icon)
            findViewById<ImageView>(R.id.statusImageView)
                .setImageTint(state.iconColor)
            findViewById<TextView>(R.id.statusTextView).text = state.text
            findViewById<ImageView>(R.id.statusCaretRight).visibility =
                if (state.showCaret) View.VISIBLE else View.GONE
            // The default onClick does nothing, which is the case for states without details.
            setOnDebounceClickListener {
                state.onClick()
            }
        }
    }

    /**
     * Method to update the charging cost information.
     */
    private fun setInfo() {
        // Rebuilds the tariff info entries and the add or manage payment link. When charging is
        // not allowed it shows only the no-payment and not-supported entries, hides the link and
        // returns before any tariff or button logic.
        val evse = viewModel.data?.evse
        if (evse?.chargingNotAllowed == true) {
            viewModel.resetInfoOptions()
            updateInfoItemVisibility(
                listOf(
                    InfoLayoutType.INFO_NO_PM_AVAILABLE,
                    InfoLayoutType.INFO_NOT_SUPPORTED
                )
            )
            setInfoWallet(false)
            return
        }
        viewModel.data?.let { data ->
            val hasDefaultPaymentMethod = data.tariffs?.any { !it.isDefaultTariff } ?: false
            val addPaymentText = if (hasDefaultPaymentMethod) {
                getString(R.string.manage_payment_methods).lowercase()
            } else {
                getString(R.string.add_payment_method).lowercase()
            }
            setInfoWallet(
                showAddOrManageView = true,
                addPaymentText,
                if (hasDefaultPaymentMethod) managePaymentMethodsListener else addPaymentMethodListener
            )
        }
        viewModel.tariffItemForSelectedPaymentMethod?.let { tariffItem ->
            viewModel.data?.let { data ->
                val updateList = mutableListOf<InfoLayoutType>()
                // A VALID tariff adds the EV-cost entry only for WHOLESALE tariffs and the VAT
                // entry only when VAT is included, then formats the button from data. Any other
                // validity adds the no-tariff entry and disables the button.
                when (tariffItem.validity) {
                    TariffValidity.VALID -> {
                        val selectedTariff = tariffItem.tariff
                        if (selectedTariff?.tariffType == TariffType.WHOLESALE) {
                            // show this only if the tariff has type of WHOLESALE
                            updateList.add(InfoLayoutType.INFO_EV_COSTS)
                        }
                        if (selectedTariff?.isVatIncluded == true) {
                            updateList.add(InfoLayoutType.INFO_INCLUDES_VAT)
                        }
                        setButton(
                            isChargingAllowed = data.isChargingAllowed(),
                            evseStatus = data.evse.status,
                            validity = viewModel.tariffItemForSelectedPaymentMethod?.validity
                        )
                    }
                    else -> {
                        updateList.add(InfoLayoutType.INFO_NO_TARIFF)
                        setButton(null, null, null, true)
                    }
                }
                // updateInfoItemVisibility only switches entries on. Entries shown earlier stay on
                // unless resetInfoOptions ran first, as it does in the no-tariff branch below.
                updateInfoItemVisibility(updateList)
            }
        } ?: run {
            viewModel.resetInfoOptions()
            // Without a tariff item, the no-payment-method entry shows only when nothing is
            // selected. With a selection it is explicitly hidden, and the start button is disabled
            // either way.
            if (viewModel.selectedPaymentMethod != null) {
                hideInfoItemVisibility(InfoLayoutType.INFO_NO_SPM)
            } else updateInfoItemVisibility(listOf(InfoLayoutType.INFO_NO_SPM))
            setButton(null, null, null, true)
        }
    }

    // region Setup
    private fun setSupportedPaymentsLayout() {
        // Null locations or null method lists become an empty list, and null entries are dropped.
        val paymentMethods = (viewModel.data?.location?.pms ?: emptyList()).filterNotNull()

        if (paymentMethods.isEmpty()) {
            supportedPaymentsMethodsLayout.gone()
        } else {
            // The first three methods get an icon, a fourth one only shows the arrow
            paymentMethods.take(4).forEachIndexed { index, paymentMethod ->
                when (index) {
                    0 -> {
                        pm1ImageView.visible()
                        pm1ImageView.setImageResource(paymentMethod.imageResource)
                        pm1ImageView.setImageTint(paymentMethod.imageColorResource)
                    }
                    1 -> {
                        pm2ImageView.visible()
                        pm2ImageView.setImageResource(paymentMethod.imageResource)
                        pm2ImageView.setImageTint(paymentMethod.imageColorResource)
                    }
                    2 -> {
                        pm3ImageView.visible()
                        pm3ImageView.setImageResource(paymentMethod.imageResource)
                        pm3ImageView.setImageTint(paymentMethod.imageColorResource)
                    }
                    3 -> arrowIcon.visible()
                }
            }
            // A tap opens the full supported-payments list for this location.
            supportedPaymentsMethodsLayout.visible()
            supportedPaymentsMethodsLayout.setOnDebounceClickListener {
                navigator.redirect(
                    NavDestination.SupportedPaymentsFragment.id,
                    SupportedPaymentsFragmentArgs(viewModel.locationId).toBundle()
                )
            }
        }
    }

    // The whole mobile-pay row is shown or hidden by viewModel.showMobilePay(). When shown it
    // binds the default currency and the energy, flat and time prices.
    private fun setMobilePay(defaultCurrency: String?,
                             defaultEnergyPrice: Double?,
                             defaultFlatPrice: Double?,
                             defaultTimePrice: Double?,) {
        if (viewModel.showMobilePay()) {
            mobilePay.visible()
            mobilePay.Builder()
                .currency(defaultCurrency)
                .energyPrice(defaultEnergyPrice)
                .flatPrice(defaultFlatPrice)
                .timePrice(defaultTimePrice)
                .center()
                .icon(
                    AppCompatResources.getDrawable(
                        requireContext(), R.drawable.logo_mobile_pay
                    )
                )
                .title(requireContext().getString(R.string.default_mobile_pay))
                .bind()
        } else {
            mobilePay.gone()
        }
    }

    private fun setAvailablePaymentOptions(isChargingAllowed: Boolean) {
        if (isChargingAllowed) {
            // The selection id is read only when data exists, so it stays null together with the
            // option list on an empty screen.
            val selectedMethodId = viewModel.data?.let {
                viewModel.selectedPaymentMethod?.id
            }

            val paymentOptions =
                viewModel.data?.getSupportedPaymentMethodsAsPaymentOptions(
                    selectedPaymentMethodId = selectedMethodId
                ).orEmpty().toMutableList()

            // The proxy option is always appended after the supported methods, using
            // defaultPaymentInfo, which may be null.
            viewModel.data?.let {
                if (it.shouldShowProxyOption()) {
                    val mobileWallet = getString(R.string.default_mobile_pay)
                    paymentOptions.add(
                        SessionPaymentOption.getProxyOption(
                            hint = mobileWallet,
                            paymentInfo = defaultPaymentInfo
                        )
                    )
                }

            }

            paymentAdapter.submitList(paymentOptions)
        } else {
            compatiblePaymentList.gone()
        }
    }
    //endregion

    //region Tariffs Info
    private fun updateInfoItemVisibility(
        infoTypes: List<InfoLayoutType>,
        updateLayout: Boolean = true,
    ) {
        // Keys missing from the map are skipped by the safe call. Passing updateLayout = false
        // lets a caller change several flags before one rebuild.
        infoTypes.forEach { infoType -> viewModel.infoLayoutOptions[infoType]?.isVisible = true }

        if (updateLayout) {
            setInfoLayout()
        }
    }

    private fun hideInfoItemVisibility(infoType: InfoLayoutType, updateLayout: Boolean = true) {
        // Flags only this one entry and leaves the others unchanged.
        viewModel.infoLayoutOptions[infoType]?.isVisible = false

        if (updateLayout) {
            setInfoLayout()
        }
    }

    // Rebuilds the info list from scratch: all entries are removed, then one is inflated for each
    // visible option, in the map's iteration order.
    private fun setInfoLayout() {
        infoDescriptionsLayout.removeAllViews()

        // The tariff for the selected payment method is matched by payment-method id. Tariffs
        // without a payment method are skipped before the id comparison.
        val selectedTariff = viewModel.data?.let { locationData ->
            locationData.tariffs
                ?.filter { it.paymentMethod != null }
                ?.find { it.paymentMethod!!.id == viewModel.selectedPaymentMethod?.id }
        }

        val tariff = selectedTariff?.tariff

        val totalVat = viewModel.data?.sessionStatus?.totalVat

        // Server descriptions are used only for a VALID tariff and only before a session is
        // active. Any other case leaves them null.
        val serverResponseDescriptions =
            tariff
                .takeIf { selectedTariff?.validity == TariffValidity.VALID }
                ?.takeIf { !viewModel.isActiveSession() }
                ?.let {
                    CommonUtils.getTariffsDescription(it.descriptions ?: emptyList())?.text
                }

        if (serverResponseDescriptions != null) {
            viewModel.infoLayoutOptions.onEach {
                when (it.key) {
                    InfoLayoutType.INFO_WALLET_SERVER_DESCRIPTION -> {
                        it.value.isVisible = true
                    }
                    else -> {
                        // Ignore other info layout options
                    }
                }
            }
        } else {
            // Passes updateLayout = false because this method is the layout update: the default
            // would call setInfoLayout again from inside itself.
            hideInfoItemVisibility(InfoLayoutType.INFO_WALLET_SERVER_DESCRIPTION, updateLayout = false)
        }

        viewModel.infoLayoutOptions.filter {
            it.value.isVisible
        }.onEach {
            when (it.key) {
                InfoLayoutType.INFO_INCLUDES_VAT -> {
                    // With currency, VAT percentage and session total VAT all present, the entry
                    // shows the VAT amount. Otherwise the generic tariff message is used.
                    if (tariff != null && tariff.vatPercentage != null && totalVat != null) {
                        addInfoItem(
                            getString(R.string.vat_amount,
                                tariff.currency,
                                totalVat,
                                tariff.vatPercentage),
                            it.value.icon, it.value.iconColor)
                    } else {
                        var vatPercentage = ""
                        // The percentage is truncated to an integer and followed by a space, so
                        // 19.5 becomes "19% ". Without a percentage the prefix stays out of the
                        // message.
                        tariff?.vatPercentage?.let { vatPercentage = "${it.toInt()}% " }
                        addInfoItem(
                            getString(R.string.tariff_message, vatPercentage),
                            it.value.icon, it.value.iconColor)
                    }
                }
                InfoLayoutType.INFO_WALLET_SERVER_DESCRIPTION -> {
                    // Non-null here: the branch above hides this key whenever the descriptions are
                    // null, and hidden keys were filtered out.
                    addInfoItem(
                        serverResponseDescriptions!!,
                        it.value.icon,
                        it.value.iconColor)
                }
                else ->
                    addInfoItem(getString(it.value.text), it.value.icon, it.value.iconColor)
            }
        }
    }

    // The defaults give empty text and a null listener, so hiding the link also removes its click
    // handler.
    private fun setInfoWallet(showAddOrManageView: Boolean,
                              text: String = String(),
                              clickListener: DebounceClickListener? = null) {
        addOrManageWalletTextView.visibility = if (showAddOrManageView) View.VISIBLE else View.GONE
        addOrManageWalletTextView.text = text
        addOrManageWalletTextView.setOnClickListener(clickListener)
    }

    private fun addInfoItem(text: String, @DrawableRes iconResource: Int, @ColorRes iconTint: Int) {
        val inflater = layoutInflater
        val parentView = infoDescriptionsLayout

        // Inflated against the parent for layout params but not attached, then added explicitly.
        // Each entry is tagged with its own text.
        val itemView = inflater.inflate(R.layout.info_entry_layout, parentView, false)
        itemView.tag = text

        val imageView = itemView.findViewById<ImageView>(R.id.entryImageView)
        imageView.setImageResource(iconResource)
        itemView.findViewById<ImageView>(R.id.entryImageView).setImageTint(iconTint)

        val textView = itemView.findViewById<TextView>(R.id.entryDescription)
        textView.text = text

        infoDescriptionsLayout.addView(itemView)
    }
    //endregion

    private fun setOperatorSupportLayout() {
        operatorSupportLayout.setOnClickListener(servicerClickListener)
    }

    // The button is enabled only when disable is false, charging is allowed (true), the EVSE is
    // AVAILABLE and the tariff is VALID. With allowed true, AVAILABLE and validity null it is grey
    // with no listener. Calling it with no arguments therefore always disables it.
    private fun setButton(isChargingAllowed: Boolean? = null,
                          evseStatus: EvseStatus? = null,
                          validity: TariffValidity? = null,
                          disable: Boolean = false,) {
        if (disable ||
            isChargingAllowed != true ||
            evseStatus != EvseStatus.AVAILABLE ||
            validity != TariffValidity.VALID
        ) {
            button.format(
                R.color.secondary,
                text = getString(R.string.start_charging),
                iconResource = R.drawable.ic_icon_charge_session_on,
                onClickListener = null)
        } else {
            button.format(
                R.color.colorPrimary,
                text = getString(R.string.start_charging),
                iconResource = R.drawable.ic_icon_charge_session_on,
                onClickListener = startChargingClickListener)
        }
    }

    // The defaults are evaluated at call time from the current data. Payment infos fall back to an
    // empty list, and directPay falls back to false when there is no data or location.
    internal fun openAddPayment(
        paymentDetails: List<PaymentInfo> = viewModel.data?.let { it.getPaymentInfos() }
            ?: listOf(),
        locationId: String = viewModel.locationId,
        isMobileChargeOnly: Boolean = false,
        directPay: Boolean = viewModel.data?.location?.dp ?: false
    ) {
        navigator.redirect(
            NavDestination.PaymentAddFragment.id,
            PaymentAddFragmentArgs(
                ChargerPaymentInfo(
                    locationId, viewModel.evseId, isMobileChargeOnly,
                    directPay, paymentDetails
                )
            ).toBundle()
        )
    }

    // Sends the caller's payment infos to the wallet screen, together with the current location
    // and EVSE ids. The screen is never opened in mobile-charge-only mode.
    fun openManagePayment(paymentInfos: List<PaymentInfo>) {
        val locId = viewModel.locationId
        val evseId = viewModel.evseId
        val isMobileChargeOnly = false
        val directPay = viewModel.data?.location?.dp ?: false
        navigator.redirect(
            NavDestination.WalletFragment.id,
            WalletFragmentArgs(
                ChargerPaymentInfo(locId, evseId, isMobileChargeOnly, directPay, paymentInfos)
            ).toBundle()
        )
    }

    private fun updateSelectedPaymentMethod(id: String) {
        viewModel.data?.let { data ->
            val selected = data.getSupportedPaymentMethods().firstOrNull { method -> method.id == id }
            viewModel.updateSelectedPaymentMethod(selected)
            val updatedItems = data.getSupportedPaymentMethodsAsPaymentOptions(id).toMutableList()
            if (data.shouldShowProxyOption()) {
                val fraction = getString(R.string.default_mobile_pay)
                updatedItems.add(SessionPaymentOption.getProxyOption(fraction, defaultPaymentInfo))
            }
            // setInfo runs before the list is resubmitted, so the tariff entries and start button
            // already reflect the new selection.
            setInfo()
            paymentAdapter.submitList(updatedItems)
        }
    }

    // Swaps to the session body and resets its shared parts: toolbar, operator row, support link,
    // energy mix and guide subtext. Runs for the state change and again at the start of every
    // charging update.
    private fun setSessionLayout() {
        val evseDetailContentLayout = requireView().findViewById<View>(R.id.evseDetailContent)
        evseDetailContentLayout.gone()
        val sessionDetailContentLayout = requireView().findViewById<View>(R.id.sessionContent)
        sessionDetailContentLayout.visible()
        setToolbar()
        val sessionOperatorLayout = requireView().findViewById<View>(R.id.sessionOperatorLayout)
        setOperatorLayout(sessionOperatorLayout)
        setSessionSupportLayout()
        setSessionGuideSubtext(null)
        val energyMixLayout = requireView().findViewById<View>(R.id.sessionEnergyMixLayout)
        setEnergyMix(viewModel.data?.location, energyMixLayout)
        stopRefreshing()
    }

    private fun updateChargingState(
        status: StatusResponse,
        data: ChargeManagementModel,
        sessionId: String?
    ) {
        // The session frame is rebuilt first because the status handlers below write into its
        // views.
        setSessionLayout()
        val connectorId = data.evse.displayName
        // Error statuses show the alert and the danger connector row. REQUESTED and STARTING show
        // the loading row. CHARGING, STOPPING and PARKING each have their own handler. Any other
        // status leaves the connector row as it was.
        when (status.status) {
            SessionStatus.REJECTED,
            SessionStatus.ERROR,
            SessionStatus.TIMEOUT,
            SessionStatus.LOCAL_TIMEOUT -> {
                updateStatusForError(status.error, status.status, connectorId)
            }
            SessionStatus.REQUESTED, SessionStatus.STARTING -> updateStatusForInitialising(status.usageSummary, connectorId)
            SessionStatus.CHARGING -> updateStatusForCharging(
                connectorId, sessionId, status.usageSummary,
                status.smartChargingEnabled ?: false,
                status.prioritySessionStatus
            )
            SessionStatus.STOPPING -> updateStatusForStopping(connectorId)
            SessionStatus.PARKING -> updateStatusForParking(connectorId)
            else -> {}
        }

        // REQUESTED and STARTING share the static connector, mobile pay and RFID row with the error
        // statuses. CHARGING, STOPPING and PARKING show live energy, speed and battery instead.
        // Any other status changes neither row.
        when (status.status) {
            SessionStatus.REJECTED,
            SessionStatus.REQUESTED, SessionStatus.STARTING,
            SessionStatus.ERROR,
            SessionStatus.LOCAL_TIMEOUT,
            SessionStatus.TIMEOUT -> {
                val connector = data.evse.connectors
                val location = data.location
                setSessionDetails(
                    Triple(
                        sessionConnector(connector.firstOrNull()),
                        sessionMobilePay(location.dp),
                        sessionRfId(location.rfId)
                    ),
                    requireView().findViewById(R.id.sessionDetails)
                )
            }
            SessionStatus.CHARGING,
            SessionStatus.STOPPING,
            SessionStatus.PARKING -> {
                setActiveSessionDetails(
                    status.energyInKwh,
                    status.currentPowerInKw,
                    status.latestStateOfCharge
                )
                // The middle slot is null on purpose. During an active session setSessionDetails
                // marks that row as pre-handled, so the label pager filled just above stays
                // instead of being hidden.
                setSessionDetails(
                    Triple(
                        sessionDuration(status.durationInMilliseconds()),
                        null,
                        sessionPriorityCharging(
                            status.smartChargingEnabled,
                            status.prioritySessionStatus
                        )
                    ),
                    requireView().findViewById(R.id.sessionDetails)
                )
            }
            else -> {}
        }

        // Start time, graph, payment row, action button and VID prompt are refreshed only while
        // the status is not completed.
        if (!status.isCompleted) {
            setSessionStart(status.startTime)
            setGraph(status.usageSummary)
            setSessionPaymentMethod(
                viewModel.selectedPaymentMethod,
                data.sessionCurrency, data.sessionEnergyPrice, data.sessionFlatPrice,
                data.sessionTimePrice,
            )
            setSessionButton(status.status)
            setRegisterVidPrompt(status.vidStatus, sessionId)
        }
    }

    // Turns the middle detail row into a swipeable pager of energy, speed and battery labels, with
    // dots and tap-to-advance. It is built for every charging update, so each one-time hook is
    // guarded by a null check or a registration flag.
    private fun setActiveSessionDetails(energyInKwh: Double?, powerInKw: Double?, stateOfCharge: Int?) {
        val details = listOf(
            sessionEnergy(energyInKwh),
            sessionSpeed(powerInKw),
            sessionBattery(stateOfCharge)
        )

        // The graph and label adapters are attached only once, the first time their pager has
        // none.
        if (requireView().findViewById<ViewPager2>(R.id.graphPager).adapter == null) {
            requireView().findViewById<ViewPager2>(R.id.graphPager).adapter = graphAdapter
        }

        if (tapGestureDetector == null) {
            tapGestureDetector = GestureDetector(requireContext(), consumptionLabelTapListener)
        }

        requireView()
            .findViewById<View>(R.id.sessionDetails)
            .findViewById<View>(R.id.sessionDetail2)
            .run {
                // The static icon, label and usage text are hidden so the row shows only the pager
                // and its dots.
                findViewById<ImageView>(R.id.icon).gone()
                findViewById<TextView>(R.id.label).gone()
                findViewById<TextView>(R.id.usage).gone()
                findViewById<DotsIndicator>(R.id.usageIndicator).visible()
                findViewById<ViewPager2>(R.id.usageLabelPager).visible()
                if (findViewById<ViewPager2>(R.id.usageLabelPager).adapter == null) {
                    findViewById<ViewPager2>(R.id.usageLabelPager).adapter = consumptionAdapter
                }
                consumptionAdapter.update(details.map { detail ->
                    ConsumptionAdapter.Consumption(
                        detail.icon,
                        detail.title,
                        detail.subtitle,
                        ConsumptionType.mapSessionDetailType(detail.type)
                    )
                })
                if (!consumptionAdapterDataObserverRegistered) {
                    consumptionAdapterDataObserverRegistered = true
                    consumptionAdapter.registerAdapterDataObserver(
                        findViewById<DotsIndicator>(R.id.usageIndicator).adapterDataObserver
                    )
                }
                // Keeps the label pager on the usage the view model holds, so a rebuild does not
                // reset the user's choice.
                findViewById<ViewPager2>(R.id.usageLabelPager).setCurrentItem(
                    viewModel.currentUsageState.order
                )
                // Taps on the label pager are passed to the gesture detector, scrolling still works
                findViewById<ViewPager2>(R.id.usageLabelPager).getRecyclerView()?.setOnTouchListener { _, event ->
                    tapGestureDetector?.onTouchEvent(event)
                    // Returning false keeps the touch flowing to the pager's RecyclerView, so
                    // swipes still page while taps reach the gesture detector.
                    return@setOnTouchListener false
                }
                this.setOnClickListener {
                    // A click anywhere on the row asks the view model for the next usage.
                    // onUsageSelected then moves both pagers.
                    viewModel.setNextUsageState()
                }
                findViewById<DotsIndicator>(R.id.usageIndicator).setAndConfigureViewPager(
                    findViewById<ViewPager2>(R.id.usageLabelPager)
                )
                // The flag ensures one registration per view. onDestroyView clears it together
                // with the unregistration.
                if (!consumptionPageChangeCallbackRegistered) {
                    findViewById<ViewPager2>(R.id.usageLabelPager).run {
                        registerOnPageChangeCallback(consumptionPageChangeCallback)
                        consumptionPageChangeCallbackRegistered = true
                    }
                }
            }

        requireView().findViewById<ViewPager2>(R.id.graphPager).setCurrentItem(
            viewModel.currentUsageState.order
        )
    }

    private fun updateStatusForError(error: SessionError?, status: SessionStatus?, connectorId: String) {
        // The connector-unavailable and timed-out errors have their own alerts, and every other
        // error, null included, gets the generic start-failed alert. Each alert shows at most once
        // per view model.
        when (error) {
            SessionError.CONNECTOR_UNAVAILABLE -> showConnectorUnavailableAlert()
            SessionError.COMMAND_TIMED_OUT -> showSessionTimeoutAlert()
            else -> showSessionStartFailedAlert()
        }
        // Without a status there is no StatusErrorAction to attach, so the connector row is left
        // as it was.
        if (status != null) {
            val message = getString(R.string.error_log_connector_label, connectorId)
            setSessionConnectorStatus(
                R.drawable.ic_icon_warning,
                R.color.danger, message, true
            ) {
                // The warning tap runs StatusErrorAction with the status that caused the error.
                StatusErrorAction(status, this).invoke()
            }
        }
    }

    // The flag is set when the alert appears, not when it is requested, so an alert that never
    // shows does not block later ones. The positive button retries through startSessionClicked,
    // which checks for a payment method again.
    private fun showSessionStartFailedAlert() {
        if (!viewModel.sessionStartFailedAlertShown) {
            showAlert(
                Alerts.SessionStartFailed,
                callback = object : Alert.Callback {
                    override fun onShown() {
                        viewModel.sessionStartFailedAlertShown = true
                    }

                    override fun onPositiveTapped() {
                        startSessionClicked()
                    }
                }
            )
        }
    }

    // Shown at most once: the view model flag is set in onShown, so repeated rejected updates do
    // not stack alerts.
    private fun showConnectorUnavailableAlert() {
        if (!viewModel.connectorUnavailableAlertShown) {
            showAlert(
                Alerts.ConnectorUnavailable,
                callback = object : Alert.Callback {
                    override fun onShown() {
                        viewModel.connectorUnavailableAlertShown = true
                    }
                }
            )
        }
    }

    // Same once-only guard as the other alerts, using the view model's timeoutAlertShown flag.
    private fun showSessionTimeoutAlert() {
        if (!viewModel.timeoutAlertShown) {
            showAlert(
                Alerts.SessionTimeout,
                callback = object : Alert.Callback {
                    override fun onShown() {
                        viewModel.timeoutAlertShown = true
                    }
                }
            )
        }
    }

    // The start time is parsed with the ISO pattern and the parsed date is handed to the
    // session_start_time format. A null time or any parse exception falls through to hiding the
    // row. On success the early return skips the hide.
    private fun setSessionStart(startTime: String?) {
        startTime?.run {
            try {
                requireView().findViewById<TextView>(R.id.sessionTimeView).text =
                    getString(
                        R.string.session_start_time,
                        DateUtils.getSimpleDateFormat(DatePattern.ISO).parse(startTime)
                    )
                requireView().findViewById<View>(R.id.sessionStartLayout).visible()
                return
            } catch (e: Exception) {
            }
        }
        requireView().findViewById<View>(R.id.sessionStartLayout).gone()
    }

    private fun setOperatorLayout(layout: View) {
        val operator = viewModel.data?.location?.operator

        if (operator != null) {
            layout.visible()

            layout.setOnClickListener(servicerClickListener)

            val operatorImageView = layout.findViewById<ImageView>(R.id.operatorImageView)
            // The logo URL may be null, in which case the load fails and the failure listener
            // runs.
            GlideApp.with(operatorImageView.context)
                .load(operator.logo?.url)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Glide can report the failure after the view is gone, so the fallback
                        // touches views only while this fragment still has one.
                        if (view != null) {
                            val operatorImageView = layout.findViewById<ImageView>(R.id.operatorImageView)
                            operatorImageView.gone()

                            setFallbackOperatorName(layout, operator.name)
                        }

                        // Returning false from either callback leaves Glide's default handling of
                        // the target in place.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any?,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .into(operatorImageView)
        } else {
            layout.gone()
        }
    }

    // Without an operator name the whole operator layout is hidden, because there is neither a
    // logo nor text to show.
    private fun setFallbackOperatorName(layout: View, operatorName: String?) {
        if (operatorName != null) {
            layout.findViewById<TextView>(R.id.operatorTextView).text                                            = operatorName

            layout.findViewById<View>(R.id.operatorTextView).visible()
        } else {
            layout.gone()
        }
    }

    private fun setSessionPaymentMethod(paymentMethod: PaymentMethodModel?, currency: String?, energyPrice: Double?, flatPrice: Double?, timePrice: Double?) {
        // The card row appears only for a payment method with a card hint. Null methods or methods
        // without a hint hide it.
        if (paymentMethod?.cardHint != null) {
            (view?.findViewById<View>(R.id.sessionPaymentMethod) as PaymentOptionView)
                .Builder()
                .currency(currency)
                .energyPrice(energyPrice)
                .flatPrice(flatPrice)
                .timePrice(timePrice)
                .icon(AppCompatResources.getDrawable(requireContext(), paymentMethod.type.imageResource))
                .title(paymentMethod.cardHint)
                .center()
                .bind()

            view?.findViewById<View>(R.id.sessionPaymentMethod)!!.visible()
        } else {
            view?.findViewById<View>(R.id.sessionPaymentMethod)!!.gone()
        }
    }

    private fun hideSmartCharging() {
        val chargingPauseView = view?.findViewById<View>(R.id.sessionSmartChargingLayout)
        chargingPauseView!!.gone()
    }

    private fun hideSessionGuide() {
        val sessionGuide = view?.findViewById<View>(R.id.sessionGuide)
        sessionGuide!!.gone()
    }

    // A spinner replaces the status icon while the session starts. The guide asks for the cable to
    // be attached unless graph data already exists, and priority charging is hidden until the
    // session is charging.
    private fun updateStatusForInitialising(
        usageSummary: UsageSummaryModel?,
        displayName: String
    ) {
        val initialiseStatusString = getString(R.string.initiating_charging_session_on, displayName)
        setSessionConnectorStatus(
            R.drawable.ic_icon_in_progress,
            R.color.warning,
            initialiseStatusString.capitalize(),
            false,
            true
        )

        val guideText = resources.getText(R.string.prompt_attach_charge_cable_android) as SpannedString
        setSessionGuide(
            usageSummary,
            guideText.withAnnotations(requireContext()),
            R.drawable.ic_connect_now,
            null
        )

        setSessionGuideSubtext(getString(R.string.starting_charge_session))
        hideSmartCharging()
        setSmartChargingLayoutVisibility(false)
    }

    // Null when there is no connector or it has no standard, and setSessionDetails then hides that
    // row. The power type is lowercased with Locale.US.
    private fun sessionConnector(connector: Connector?): SessionDetail? =
        connector
            ?.takeIf { it.standard != null }
            ?.let {
                val standard = it.standard!!
                val powerType = it.powerType.getText(requireContext()).lowercase(Locale.US)

                SessionDetail(
                    standard.iconResource,
                    getString(R.string.KW, it.kw),
                    // Connectors of 40 kW and above are tagged as fast
                    if (it.kw >= 40) getString(R.string.fast_connector_tag, powerType) else powerType,
                    SessionDetailType.Power
                )
            }

    private fun sessionMobilePay(mobilePayAvailable: Boolean): SessionDetail =
        SessionDetail(
            R.drawable.logo_mobile_pay,
            getString(if (mobilePayAvailable) R.string.available else R.string.unavailable).lowercase(),
            getString(R.string.mobile_pay).lowercase(),
            SessionDetailType.MobilePay
        )

    private fun sessionRfId(rfIdAvailable: Boolean): SessionDetail =
        SessionDetail(
            R.drawable.ic_rfid,
            getString(if (rfIdAvailable) R.string.available else R.string.unavailable).lowercase(),
            getString(R.string.RFID),
            SessionDetailType.RfId
        )

    // A null duration gives a null row, which setSessionDetails hides. Otherwise the milliseconds
    // are formatted by CommonUtils.convertToHHMMSS.
    private fun sessionDuration(durationInMillis: Long?) =
        durationInMillis?.let {
            val formattedDuration = CommonUtils.convertToHHMMSS(it)
            SessionDetail(
                R.drawable.ic_icon_time,
                formattedDuration,
                getString(R.string.duration),
                SessionDetailType.Duration
            )
        }

    // A missing reading shows as 0.0 kWh. Values are formatted to two decimal places before going
    // into the KWH2 string.
    private fun sessionEnergy(energyInKwh: Double?): SessionDetail {
        val usage = SessionUsage.Energy

        return SessionDetail(
            R.drawable.ic_icon_energy,
            getString(R.string.KWH2, (energyInKwh ?: 0.0).formatNumberWithDecimalPlaces(2)),
            getString(usage.stringId).lowercase(),
            SessionDetailType.Energy,
            SessionDetailIndicator(true, usage.order)
        )
    }

    // A missing power reading shows as 0.0 with the KW string. The entry shares the energy icon
    // and carries the Speed usage order for its indicator.
    private fun sessionSpeed(speedInKw: Double?): SessionDetail {
        val usage = SessionUsage.Speed

        return SessionDetail(
            R.drawable.ic_icon_energy,
            getString(R.string.KW, speedInKw ?: 0.0),
            getString(usage.stringId).lowercase(),
            SessionDetailType.Speed,
            SessionDetailIndicator(true, usage.order)
        )
    }

    // A missing state of charge shows the unavailable text instead of a percentage.
    private fun sessionBattery(stateOfCharge: Int?): SessionDetail {
        val usage = SessionUsage.Battery

        return SessionDetail(
            R.drawable.ic_icon_energy,
            stateOfCharge?.let { getString(R.string.percentage, it) }
                ?: getString(R.string.unavailable),
            getString(usage.stringId).lowercase(),
            SessionDetailType.Battery,
            SessionDetailIndicator(true, usage.order)
        )
    }

    // Returns a row only when smart charging is exactly true. ON reads active, and any other
    // priority status, null included, reads inactive.
    private fun sessionPriorityCharging(smartChargingEnabled: Boolean?, prioritySessionStatus: PrioritySessionStatus?): SessionDetail? {
        return smartChargingEnabled
            ?.takeIf { it }
            ?.let {
                SessionDetail(
                    R.drawable.ic_priority_charging,
                    getString(if (prioritySessionStatus == PrioritySessionStatus.ON) R.string.active else R.string.inactive),
                    getString(R.string.priority_charging).lowercase(),
                    SessionDetailType.PriorityCharging
                )
            }
    }

    // Fills the three detail rows from the triple, in order. Each non-null model sets the row's
    // icon, title and subtitle and tags the row with its type, which is how onDurationText finds
    // the duration row. Null models hide the row and clear its tag.
    private fun setSessionDetails(details: Triple<SessionDetail?, SessionDetail?, SessionDetail?>, layout: View) {
        val (sessionDetail1, sessionDetail2, sessionDetail3) = details

        val map = mapOf(
            layout.findViewById<View>(R.id.sessionDetail1) to SessionDetailConfig(sessionDetail1),
            layout.findViewById<View>(R.id.sessionDetail2) to SessionDetailConfig(sessionDetail2, viewModel.isActiveSessionStatus()),
            layout.findViewById<View>(R.id.sessionDetail3) to SessionDetailConfig(sessionDetail3)
        )

        map.forEach { (view, config) ->
            val model = config.model
            // Rows marked as pre-handled are left untouched
            if (!config.preHandled) {
                if (model != null) {
                    view.visible()

                    view.tag    = model.type

                    view.findViewById<ImageView>(R.id.icon).setImageResource(model.icon)
                    view.findViewById<TextView>(R.id.label).text            = model.title
                    view.findViewById<TextView>(R.id.usage).text            = model.subtitle
                } else {
                    view.gone()

                    view.tag    = null
                }
            }
        }
    }

    private fun updateStatusForCharging(displayName: String, sessionId: String?, summaryModel: UsageSummaryModel?, smartCharging: Boolean, priorityStatus: PrioritySessionStatus?) {
        // Ends the analytics event keyed by this session id, if there is one.
        sessionId?.let { analytics.finishTrackingUniqueEvent(it) }

        updateConnectorStatusForSessionStatus(displayName)

        // Sets the priority-charging button and panel before the guide, which may then be hidden
        // if graph data exists.
        setSmartCharging(smartCharging, priorityStatus)

        setSessionGuide(summaryModel, SpannableString(getString(R.string.charging_started_successfully).capitalize()), R.drawable.ic_icon_success, R.color.success)
    }

    // Leaves the connector row as charging-on while hiding the guide and every priority-charging
    // view.
    private fun updateStatusForStopping(displayName: String) {
        updateConnectorStatusForSessionStatus(displayName)

        hideSessionGuide()
        hideSmartCharging()
        setSmartChargingLayoutVisibility(false)
    }

    // Opens the completed-session screen for this session. Pushed screens use the push transition
    // and modal screens the modal one.
    private fun updateStatusForCompleted(sessionId: String) {
        navigator.redirect(NavDestination.CompletedSessionFragment.id,
            CompletedSessionFragmentArgs(viewModel.locationId, viewModel.evseId, sessionId, viewModel.isPushed).toBundle(),
            if (viewModel.isPushed) navOptionsForHoldPush else navOptionsForHoldModal)
    }

    // Hides the guide and all priority-charging views, and shows the same charging-on connector
    // text as an active session.
    private fun updateStatusForParking(displayName: String) {
        hideSessionGuide()
        hideSmartCharging()
        setSmartChargingLayoutVisibility(false)

        val parkingStatusString = getString(R.string.charging_on_con, displayName)
        setSessionConnectorStatus(
            R.drawable.ic_icon_charge_session_on,
            R.color.warning,
            parkingStatusString.capitalize()
        )
    }

    private fun updateCouponStatus(sessionCouponStatus: CouponStatus) {
        // NOT_APPLICABLE hides the coupon row. Statuses not listed here leave it as it is.
        when (sessionCouponStatus) {
            CouponStatus.NOT_APPLICABLE -> view?.findViewById<View>(R.id.couponLayout)!!.visibility = View.GONE
            CouponStatus.NOT_APPLIED -> setAddCouponUi()
            CouponStatus.APPLIED -> setCouponAppliedUi()
            else -> { }
        }
    }

    /**
     * Shows the tappable entry state: text and its drawable share the info colour, and each
     * debounced tap builds a fresh CouponAlertCallbackA for the discount-code alert.
     */
    private fun setAddCouponUi() {
        view?.findViewById<TextView>(R.id.addCouponText)!!.text = getString(R.string.enter_discount_code)
        val color = ContextCompat.getColor(requireContext(), R.color.info)
        view?.findViewById<TextView>(R.id.addCouponText)!!.setTextColor(color)
        view?.findViewById<TextView>(R.id.addCouponText)!!.setCompoundDrawableTintList(ColorStateList.valueOf(color))
        view?.findViewById<View>(R.id.couponLayout)!!.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.couponLayout)!!.setOnDebounceClickListener {
            val callback = CouponAlertCallbackA(this)
            showAlert(Alerts.AddDiscountCode, callback = callback)
        }
    }

    // Black text with a success-tinted drawable marks the code as applied.
    private fun setCouponAppliedUi() {
        view?.findViewById<TextView>(R.id.addCouponText)!!.text = getString(R.string.coupon_applied)
        var color = ContextCompat.getColor(requireContext(), R.color.black)
        view?.findViewById<TextView>(R.id.addCouponText)!!.setTextColor(color)
        color = ContextCompat.getColor(requireContext(), R.color.success)
        view?.findViewById<TextView>(R.id.addCouponText)!!.setCompoundDrawableTintList(ColorStateList.valueOf(color))
        view?.findViewById<View>(R.id.couponLayout)!!.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.addCouponText)!!.setOnClickListener(null)
    }

    // The graph is updated and shown only when the summary has at least one data point. Otherwise
    // the pager is gone.
    private fun setGraph(usageSummary: UsageSummaryModel?) {
        val shouldShowGraph = shouldShowGraph(usageSummary)
        if (shouldShowGraph) {
            graphAdapter.updateUsageSummary(usageSummary!!)
        }
        view?.findViewById<View>(R.id.graphPager)!!.isGone = !shouldShowGraph

        // User swiping is off, so the graph pager moves only through setCurrentItem calls that
        // follow the chosen usage.
        view?.findViewById<ViewPager2>(R.id.graphPager)!!.isUserInputEnabled = false
    }

    private fun shouldShowGraph(usageSummary: UsageSummaryModel?): Boolean {
        return usageSummary?.dataPoints?.any() == true
    }

    // Once the summary has any data point the graph takes the guide's place, so the guide is
    // hidden and the given text and icon are ignored.
    private fun setSessionGuide(usageSummary: UsageSummaryModel?, text: SpannableString, @DrawableRes iconId: Int, @ColorRes imageTintId: Int?) {
        val hasData = usageSummary?.dataPoints?.any() == true

        if (hasData) {
            hideSessionGuide()
        } else {
            view?.findViewById<View>(R.id.sessionGuide)!!.let { view ->

                view.visible()
                view.findViewById<TextView>(R.id.titleTextView)!!.text = text
                view.findViewById<ImageView>(R.id.statusImageView)!!.apply {
                    setImageResource(iconId)
                    // A null tint is passed straight to setImageTint, for example by the
                    // initialising guide.
                    setImageTint(imageTintId)
                }
            }
        }
    }

    private fun setSessionGuideSubtext(subText: String?) {
        val textView = view?.findViewById<View>(R.id.sessionGuide)!!.findViewById<TextView>(R.id.subtitleTextView)!!
        textView.text = subText
        // Null or empty text both hide the subtitle, so setSessionGuideSubtext(null) in
        // setSessionLayout clears it.
        textView.isVisible = !subText.isNullOrEmpty()
    }

    // With smart charging on, ON means priority is already active: the button is greyed and the
    // panel hidden. OFF shows the panel with a request button and an about link. Without smart
    // charging, or with any other status, the panel is hidden.
    private fun setSmartCharging(smartCharging: Boolean, priorityStatus: PrioritySessionStatus?) {
        if (smartCharging && priorityStatus == PrioritySessionStatus.ON) {
            enableSmartCharging()
            setSmartChargingLayoutVisibility(show = false)
        } else if (smartCharging && priorityStatus == PrioritySessionStatus.OFF) {
            disableSmartCharging()
            setSmartChargingLayoutVisibility(show = true)

            view?.findViewById<View>(R.id.aboutPriorityChargingLink)!!
                .setOnDebounceClickListener {
                    navigator.redirect(NavDestination.AboutPriorityChargingFragment.id)
                }
        } else {
            setSmartChargingLayoutVisibility(show = false)
        }
    }

    // The button loses its listener and turns grey, so a second request cannot be made. The tip
    // text under the guide is cleared.
    private fun enableSmartCharging() {
        view?.findViewById<MaterialButton>(R.id.smartChargingButton)!!.apply {
            setOnClickListener(null)
            setBackgroundTint(R.color.secondary)
        }

        view?.findViewById<View>(R.id.sessionGuide)!!.findViewById<TextView>(R.id.subtitleTextView)!!.text = null
    }

    // Green with a debounced request action. The tip under the guide is built from an HTML string
    // resource.
    private fun disableSmartCharging() {
        view?.findViewById<MaterialButton>(R.id.smartChargingButton)!!.apply {
            setOnDebounceClickListener { requestPriorityChargingClicked() }
            setBackgroundTint(R.color.success)
        }

        val tipHtmlString = getString(R.string.priority_charging_tip)
        val tip = fromHtml(tipHtmlString)
        view?.findViewById<View>(R.id.sessionGuide)!!.findViewById<TextView>(R.id.subtitleTextView)!!.text = tip
    }

    private fun setSmartChargingLayoutVisibility(show: Boolean) {
        view?.findViewById<View>(R.id.sessionSmartChargingLayout)!!.isVisible = show
    }

    private fun updateConnectorStatusForSessionStatus(connectionDisplayName: String?) {
        val statusMessage = getString(R.string.charging_on_con, connectionDisplayName)

        setSessionConnectorStatus(
            R.drawable.ic_icon_charge_session_on,
            R.color.warning,
            statusMessage.capitalize(),
        )
    }

    // Loading shows the progress bar and makes the icon invisible, so the row keeps its height.
    // Otherwise the icon and tint are set and the spinner becomes invisible. The default click is
    // a no-op, so rows without details still accept taps harmlessly.
    private fun setSessionConnectorStatus(
        @DrawableRes statusImageRes: Int,
        @ColorRes iconTintRes: Int,
        statusTextValue: String,
        isCaretVisible: Boolean = false,
        isLoading: Boolean = false,
        onConnectorStatusClick: () -> Unit = {},
    ) {
        val connectorStatusLayout = view?.findViewById<View>(R.id.sessionStatusLayout)!!

        if (isLoading) {
            connectorStatusLayout.findViewById<ProgressBar>(R.id.statusLoadingView)!!.visible()
            connectorStatusLayout.findViewById<ImageView>(R.id.statusImageView)!!.invisible()
        } else {
            connectorStatusLayout.findViewById<ProgressBar>(R.id.statusLoadingView)!!.invisible()
            connectorStatusLayout.findViewById<ImageView>(R.id.statusImageView)!!.setImageResource(statusImageRes)
            connectorStatusLayout.findViewById<ImageView>(R.id.statusImageView)!!.setImageTint(iconTintRes)
            connectorStatusLayout.findViewById<ImageView>(R.id.statusImageView)!!.visible()
        }

        connectorStatusLayout.findViewById<TextView>(R.id.statusTextView)!!.text = statusTextValue
        connectorStatusLayout.findViewById<ImageView>(R.id.statusCaretRight)!!.isVisible = isCaretVisible

        connectorStatusLayout.setOnDebounceClickListener { onConnectorStatusClick() }
    }

    // Maps each session status to one look of the single action button. Loading looks (REQUESTED,
    // STARTING, STOPPING) get no listener. Error statuses offer a new start, and COMPLETED or
    // CDR_AVAILABLE turn the button into Close.
    private fun setSessionButton(state: SessionStatus?) {
        when (state) {
            SessionStatus.REJECTED,
            SessionStatus.ERROR,
            SessionStatus.TIMEOUT,
            SessionStatus.LOCAL_TIMEOUT -> {
                // start charging
                view?.findViewById<MaterialButton>(R.id.button)?.format(
                    R.color.colorPrimary,
                    getString(R.string.start_charging),
                    R.drawable.ic_icon_charge_session_on,
                    false,
                    startChargingClickListener
                )
            }
            SessionStatus.REQUESTED,
            SessionStatus.STARTING -> {
                // starting charge session
                view?.findViewById<MaterialButton>(R.id.button)?.format(
                    R.color.secondary,
                    getString(R.string.starting_charge_session).capitalize(),
                    R.drawable.ic_icon_in_progress,
                    true
                )
            }
            SessionStatus.CHARGING -> {
                // stop charging
                view?.findViewById<MaterialButton>(R.id.button)?.format(
                    R.color.warning,
                    getString(R.string.stop_charging),
                    R.drawable.ic_icon_charge_session_off,
                    false,
                    stopChargingClickListener
                )
            }
            SessionStatus.STOPPING -> {
                // halting charge session
                view?.findViewById<MaterialButton>(R.id.button)?.format(
                    R.color.secondary,
                    getString(R.string.halting_charge_session).capitalize(),
                    R.drawable.ic_icon_in_progress,
                    true
                )
            }
            // Rendered exactly like CHARGING.
            SessionStatus.PARKING -> {
                // stop charging
                view?.findViewById<MaterialButton>(R.id.button)?.format(
                    R.color.warning,
                    getString(R.string.stop_charging),
                    R.drawable.ic_icon_charge_session_off,
                    false,
                    stopChargingClickListener
                )
            }
            SessionStatus.COMPLETED, SessionStatus.CDR_AVAILABLE -> {
                view?.findViewById<MaterialButton>(R.id.button)?.format(
                    R.color.colorPrimary,
                    getString(R.string.close).capitalize(),
                    R.drawable.ic_icon_save,
                    false,
                    goBackListener,
                )
            }
            else -> {
                // start charging, without a click listener
                view?.findViewById<MaterialButton>(R.id.button)?.format(
                    R.color.secondary,
                    getString(R.string.start_charging),
                    R.drawable.ic_icon_charge_session_on
                )
            }
        }
    }

    // The button is greyed at once, before the request returns. onPriorityChargingResponse later
    // enables priority charging or shows the failure alert.
    internal fun requestPriorityChargingClicked() {
        view?.findViewById<MaterialButton>(R.id.smartChargingButton)?.setBackgroundTint(R.color.secondary)
        viewModel.requestHighPriority()
    }

    // Shows the halting spinner before the request, so the button cannot read as stop charging
    // while the stop is in flight. A failure is reported through onStopSessionResponse.
    internal fun stopChargingClicked() {
        view?.findViewById<MaterialButton>(R.id.button)?.format(
            R.color.secondary,
            getString(R.string.halting_charge_session),
            R.drawable.ic_icon_in_progress,
            true,
        )

        viewModel.stopSession()
    }

    // The last scroll state applied to each usage's graph page, so identical repeated updates do
    // not redo the arrow setup.
    private val graphScrollUpdates = mutableMapOf<SessionUsage, ScrollStateUpdate>()

    private fun setSessionSupportLayout() {
        view?.findViewById<View>(R.id.sessionOperatorSupportLayout)!!.setOnClickListener(servicerClickListener)
    }

    // Restyles the action button in place. An active spinner is removed only when moving to a
    // non-loading look, and an active icon is always removed before the new content. isLoading
    // then shows a spinner with the text, and otherwise an icon sized from the button_bounds
    // integer.
    private fun MaterialButton.format(
        @ColorRes bgColorResource: Int,
        text: String,
        @DrawableRes iconResource: Int,
        isLoading: Boolean = false,
        onClickListener: DebounceClickListener? = null,
    ) {
        val button = this
        button.setBackgroundTint(bgColorResource)
        button.setOnClickListener(onClickListener)

        val iconPadding = button.resources.getDimension(R.dimen.margin_2).toInt()
        if (button.isProgressActive() && !isLoading) {
            button.hideProgress(text)
        } else if (button.isDrawableActive()) {
            button.hideDrawable(text)
        }

        if (isLoading) {
            button.showProgress {
                buttonText = text
                textMarginPx = iconPadding
            }
        } else {
            val diameter = button.resources.getInteger(R.integer.button_bounds)

            val drawable = AppCompatResources.getDrawable(requireContext(), iconResource)!!
            drawable.setBounds(0, 0, diameter, diameter)
            button.showDrawable(drawable) {
                buttonText = text
                textMarginPx = iconPadding
            }
        }
    }

    // Waits one second on the view's handler, then rechecks the conditions, so a status that
    // changed in the meantime can cancel the prompt. If the view is already gone, nothing is
    // posted.
    private fun setRegisterVidPrompt(vidStatus: VidStatus, sessionId: String?) {
        view?.postDelayed(1000) {
            if (shouldShowVidPrompt(vidStatus, sessionId)) {
                val dialog = showAlert(
                    Alerts.RegisterVidPrompt,
                    callback = RegisterVidPromptCallback(this)
                )
                dialog?.apply {
                    // The flag is set only when showAlert returned a dialog, so a prompt that
                    // could not be shown is allowed to appear later.
                    viewModel.hasShownRegisterVidPrompt = true
                }
            }
        }
    }

    // Builds a tooltip from the auto-charge layout with the primary background, a fade animation
    // and dismiss-on-click. It is tied to lifecycleOwner and shown below the toolbar menu icon,
    // shifted up by 50.
    internal fun showAutoChargeInfoBubble() {
        val balloon = Balloon.Builder(requireContext()).apply {
            setArrowSize(16)
            setWidth(BalloonSizeSpec.WRAP)
            setMarginLeft(48)
            setMarginRight(4)
            setArrowPosition(0.5f)
            setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            setCornerRadius(10f)
            setBackgroundColorResource(R.color.colorPrimary)
            setBalloonAnimation(BalloonAnimation.FADE)
            setLayout(R.layout.layout_autocharge_info_bubble)
            setDismissWhenClicked(true)
            setLifecycleOwner(lifecycleOwner)
        }.build()

        // Underline the dismiss text
        balloon.getContentView().findViewById<TextView>(R.id.dismissText).apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        balloon.showAlignBottom(view?.findViewById<View>(R.id.sessionToolbarMenu)!!, yOff = -50)
    }

    // All four must hold: a session id, the view model's permission, an unregistered VID and no
    // earlier prompt.
    private fun shouldShowVidPrompt(vidStatus: VidStatus, sessionId: String?) =
        sessionId != null && viewModel.canShowVidPrompt() && vidStatus == VidStatus.VID_NOT_REGISTERED && !viewModel.hasShownRegisterVidPrompt

    // Does nothing without a session id, since the registration screen needs one.
    internal fun openPncRegistrationFlow(notifyCancelled: Boolean) {
        viewModel.sessionId?.let {
            navigator.redirect(
                NavDestination.PlugAndChargeEntryFragment.id, PlugAndChargeEntryFragmentArgs(
                    it, notifyCancelled
                ).toBundle()
            )
        }
    }

    // Does nothing without a location. The restrictions notice passes false for isTextString, and
    // other callers default to true.
    internal fun launchStatusUpdate(titleRes: Int, textRes: Int, isTextString: Boolean = true) {
        viewModel.data?.location?.let {
            navigator.redirect(
                NavDestination.StatusUpdateFragment.id, StatusUpdateFragmentArgs(
                    titleRes,
                    textRes,
                    isTextString,
                    it.servicer
                ).toBundle()
            )
        }
    }

    // The button switches to the starting spinner before the request, so it cannot be tapped again
    // while the start is pending.
    private fun startSession() {
        view?.findViewById<MaterialButton>(R.id.button)?.let {
            it.format(
                R.color.secondary, getString(R.string.starting_charge_session).capitalize(), R.drawable.ic_icon_in_progress, true
            )
        }
        viewModel.startSession()
    }

    // Without a selected payment method an alert offers to add one, and its positive button opens
    // the add-payment screen with the current data.
    internal fun startSessionClicked() {
        if (viewModel.selectedPaymentMethod != null) {
            startSession()
        } else {
            showAlert(Alerts.NoPaymentMethods, callback = object : Alert.Callback {
                override fun onPositiveTapped() {
                    openAddPayment()
                }
            })
        }
    }

    // Opens the servicer screen only when the location has a servicer.
    internal fun openOperatorScreen() {
        viewModel.data?.location?.servicer?.let {
            navigator.redirect(NavDestination.ServicerFragment.id, ServicerFragmentArgs(it).toBundle())
        }
    }

    // Applies a graph page's scroll state to that page's arrow buttons and skips updates equal to
    // the last one applied for the same usage. The page is found by its adapter position,
    // usageType.order. If that page is not laid out, nothing is cached, so the same update is
    // applied on a later call.
    internal fun graphConsumptionScrollUpdate(update: ScrollStateUpdate) {
        if (view != null && graphScrollUpdates[update.type] != update) {
            val usageType = update.type
            val pager = view?.findViewById<ViewPager2>(R.id.graphPager)!!
            pager.getRecyclerView()?.layoutManager?.findViewByPosition(usageType.order)?.let { view ->
                graphScrollUpdates[update.type] = update
                view.findViewById<ImageButton>(R.id.goToRight)?.apply {
                    // goToRight is hidden and loses its listener while the latest bar is visible.
                    // Otherwise its tap calls scrollToStart for this usage.
                    if (update.isLatestBarVisible) {
                        invisible()
                        setOnClickListener(null)
                    } else {
                        visible()
                        setOnDebounceClickListener { graphAdapter.scrollToStart(usageType) }
                    }
                }
                view.findViewById<ImageButton>(R.id.goToLeft)?.apply {
                    // goToLeft is hidden while the oldest bar is visible. Otherwise its tap calls
                    // scrollToEnd for this usage.
                    if (update.isOldestBarVisible) {
                        invisible()
                        setOnClickListener(null)
                    } else {
                        visible()
                        setOnDebounceClickListener { graphAdapter.scrollToEnd(usageType) }
                    }
                }
            }
        }
    }

    // A row's model with a preHandled flag that defaults to false. setSessionDetails skips rows
    // where the flag is true.
    private data class SessionDetailConfig(val model: SessionDetail?, val preHandled: Boolean = false)
}
