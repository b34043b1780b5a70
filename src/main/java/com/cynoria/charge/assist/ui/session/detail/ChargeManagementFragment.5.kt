package com.cynoria.charge.assist.ui.session.detail

import android.view.GestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.ChargeManagementModel
import com.cynoria.charge.assist.models.StatusResponse
import com.cynoria.charge.assist.models.durationInMilliseconds
import com.cynoria.charge.assist.models.enums.SessionError
import com.cynoria.charge.assist.models.enums.SessionStatus
import com.cynoria.charge.assist.models.getPaymentInfos
import com.cynoria.charge.assist.models.getSupportedPaymentMethods
import com.cynoria.charge.assist.models.getSupportedPaymentMethodsAsPaymentOptions
import com.cynoria.charge.assist.models.shouldShowProxyOption
import com.cynoria.charge.assist.ui.common.adapters.SessionPaymentListAdapter
import com.cynoria.charge.assist.ui.common.adapters.SessionPaymentOption
import com.cynoria.charge.assist.ui.graph.DotsIndicator
import com.cynoria.charge.assist.ui.payment.PaymentAddFragmentArgs
import com.cynoria.charge.assist.ui.payment.PaymentInfo
import com.cynoria.charge.assist.ui.payment.wallet.WalletFragmentArgs
import com.cynoria.charge.assist.ui.session.ConsumptionAdapter
import com.cynoria.charge.assist.ui.session.GraphAdapter
import com.cynoria.charge.assist.ui.session.history.ConsumptionType
import com.cynoria.charge.assist.utils.DatePattern
import com.cynoria.charge.assist.utils.DateUtils
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.extensions.getRecyclerView
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import dagger.hilt.android.AndroidEntryPoint

// Excerpt of ChargeManagementFragment: the payment, session status, session detail and
// alert handling. The members below are declared in other parts of the class and are used here:
// val viewModel: ChargeManagementViewModel
// val consumptionAdapter: ConsumptionAdapter
// private val consumptionPageChangeCallback: ViewPager2.OnPageChangeCallback
// private val consumptionLabelTapListener: GestureDetector.OnGestureListener
// val defaultPaymentInfo: PaymentInfo
// private fun setEnergyMix(location: LocationModel?, layout: View)
// private fun setInfo()
// private fun setOperatorLayout(layout: View)
// private fun sessionConnector(connector: Connector?): SessionDetail
// private fun sessionMobilePay(mobilePayAvailable: Boolean): SessionDetail
// private fun sessionRfId(rfIdAvailable: Boolean): SessionDetail
// private fun sessionDuration(durationInMillis: Long?): SessionDetail
// private fun sessionEnergy(energyInKwh: Double?): SessionDetail
// private fun sessionSpeed(speedInKw: Double?): SessionDetail
// private fun sessionBattery(stateOfCharge: Int?): SessionDetail
// private fun sessionPriorityCharging(smartChargingEnabled: Boolean?, prioritySessionStatus: PrioritySessionStatus?): SessionDetail
// private fun setSessionDetails(details: Triple<SessionDetail, SessionDetail?, SessionDetail>, layout: View)
// private fun setGraph(usageSummary: UsageSummaryModel?)
// private fun setSessionGuideSubtext(subText: String?)
// private fun setSessionButton(state: SessionStatus?)
// private fun setSessionSupportLayout()
// private fun setRegisterVidPrompt(vidStatus: VidStatus?, sessionId: String)
// by name only: setSessionConnectorStatus, setSessionPaymentMethod, setToolbar, startSessionClicked,
// stopRefreshing, updateStatusForCharging, updateStatusForInitialising, updateStatusForParking,
// updateStatusForStopping
@AndroidEntryPoint
class ChargeManagementFragment : Hilt_ChargeManagementFragment() {

    private lateinit var graphAdapter: GraphAdapter
    private var consumptionAdapterDataObserverRegistered = false
    private var tapGestureDetector: GestureDetector? = null
    private var consumptionPageChangeCallbackRegistered = false
    private val paymentAdapter: SessionPaymentListAdapter

    /**
     * Without loaded data, the defaults are an empty payment list and directPay false; a missing
     * location also gives false.
     */
    private fun openAddPayment(
        paymentDetails: List<PaymentInfo> = viewModel.data?.let { getPaymentInfos(it) }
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

    fun openManagePayment(paymentInfos: List<PaymentInfo>) {
        val locId = viewModel.locationId
        val evseId = viewModel.evseId
        // The wallet route always passes isMobileChargeOnly as false, unlike openAddPayment, where
        // callers may set it.
        val isMobileChargeOnly = false
        val directPay = viewModel.data?.location?.dp ?: false
        navigator.redirect(
            NavDestination.WalletFragment.id,
            WalletFragmentArgs(
                ChargerPaymentInfo(locId, evseId, isMobileChargeOnly, directPay, paymentInfos)
            ).toBundle()
        )
    }

    /**
     * If no supported method has this id, null is passed on as the selection, and the list is
     * rebuilt with that id.
     */
    private fun updateSelectedPaymentMethod(id: String) {
        viewModel.data?.let { data ->
            val selected = getSupportedPaymentMethods(data).firstOrNull { method -> method.id == id }
            viewModel.updateSelectedPaymentMethod(selected)
            val updatedItems = getSupportedPaymentMethodsAsPaymentOptions(data, id).toMutableList()
            // The proxy option is appended after all supported methods, so it is always last in
            // the list.
            if (data.shouldShowProxyOption()) {
                val fraction = getString(R.string.default_mobile_pay)
                updatedItems.add(SessionPaymentOption.getProxyOption(fraction, defaultPaymentInfo))
            }
            // setInfo runs after the selection reaches the view model and before the list is
            // submitted.
            setInfo()
            paymentAdapter.submitList(updatedItems)
        }
    }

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
        sessionId: String
    ) {
        // This runs on every update, so the EVSE content stays hidden and the session content
        // stays shown whatever the status.
        setSessionLayout()
        val connectorId = data.evse.displayName
        // This first pass sets only the connector status and alerts; the detail row is handled by
        // the second when below.
        when (status.status) {
            SessionStatus.CANCELED,
            SessionStatus.FAILED,
            SessionStatus.TIMEOUT,
            SessionStatus.STOPPED -> {
                updateStatusForError(status.error, status.status, connectorId)
            }
            SessionStatus.PENDING -> updateStatusForInitialising(status.usageSummary, connectorId)
            SessionStatus.STARTED -> updateStatusForCharging(
                connectorId, sessionId, status.usageSummary,
                status.smartChargingEnabled ?: false,
                status.prioritySessionStatus
            )
            SessionStatus.STOPPING -> updateStatusForStopping(connectorId)
            SessionStatus.COMPLETED -> updateStatusForParking(connectorId)
            else -> {}
        }

        // PENDING shares the static connector, mobile pay and RFID row with the error statuses.
        // STARTED, STOPPING and COMPLETED show live energy, speed and battery instead. Any other
        // status changes neither row.
        when (status.status) {
            SessionStatus.CANCELED,
            SessionStatus.PENDING,
            SessionStatus.FAILED,
            SessionStatus.STOPPED,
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
            SessionStatus.STARTED,
            SessionStatus.STOPPING,
            SessionStatus.COMPLETED -> {
                setActiveSessionDetails(
                    status.energyInKwh,
                    status.currentPowerInKw,
                    status.latestStateOfCharge
                )
                // The middle slot is null because sessionDetail2 now holds the consumption pager
                // set up by setActiveSessionDetails just above.
                setSessionDetails(
                    Triple(
                        sessionDuration(durationInMilliseconds(status)),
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

        // When the status is completed, the start time, graph, payment method, button and VID
        // prompt are not refreshed and keep their last values.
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

    private fun setActiveSessionDetails(energyInKwh: Double?, powerInKw: Double?, stateOfCharge: Int?) {
        val details = listOf(
            sessionEnergy(energyInKwh),
            sessionSpeed(powerInKw),
            sessionBattery(stateOfCharge)
        )

        // The adapter is assigned only once, so repeated status updates reuse the existing pager
        // instead of rebuilding it.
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
                findViewById<ImageView>(R.id.icon).gone()
                findViewById<TextView>(R.id.label).gone()
                findViewById<TextView>(R.id.usage).gone()
                findViewById<DotsIndicator>(R.id.usageIndicator).visible()
                findViewById<ViewPager2>(R.id.usageLabelPager).visible()
                // The adapter is assigned only once; later calls only push new data through
                // update().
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
                // setActiveSessionDetails runs on every status update, but the adapter's observer
                // list throws IllegalStateException if the same observer is registered twice, so
                // this flag limits registration to one.
                if (!consumptionAdapterDataObserverRegistered) {
                    consumptionAdapterDataObserverRegistered = true
                    consumptionAdapter.registerAdapterDataObserver(
                        findViewById<DotsIndicator>(R.id.usageIndicator).adapterDataObserver
                    )
                }
                // The label pager and the graph pager (set below) both take
                // currentUsageState.order, so the label and the graph show the same usage type.
                findViewById<ViewPager2>(R.id.usageLabelPager).setCurrentItem(
                    viewModel.currentUsageState.order
                )
                // Taps on the label pager are passed to the gesture detector, scrolling still works
                findViewById<ViewPager2>(R.id.usageLabelPager).getRecyclerView()?.setOnTouchListener { _, event ->
                    tapGestureDetector?.onTouchEvent(event)
                    // Returning false leaves the event unconsumed, so the RecyclerView still
                    // receives it; the detector only observes it.
                    return@setOnTouchListener false
                }
                this.setOnClickListener {
                    viewModel.setNextUsageState()
                }
                findViewById<DotsIndicator>(R.id.usageIndicator).setAndConfigureViewPager(
                    findViewById<ViewPager2>(R.id.usageLabelPager)
                )
                findViewById<ViewPager2>(R.id.usageLabelPager).run {
                    registerOnPageChangeCallback(consumptionPageChangeCallback)
                    consumptionPageChangeCallbackRegistered = true
                }
            }

        requireView().findViewById<ViewPager2>(R.id.graphPager).setCurrentItem(
            viewModel.currentUsageState.order
        )
    }

    private fun updateStatusForError(error: SessionError?, status: SessionStatus?, connectorId: String) {
        // A null error, or any error other than these two, falls through to the start-failed
        // alert, whose positive button restarts the session.
        when (error) {
            SessionError.CONNECTOR_UNAVAILABLE -> showConnectorUnavailableAlert()
            SessionError.SESSION_TIMEOUT -> showSessionTimeoutAlert()
            else -> showSessionStartFailedAlert()
        }
        // With a null status, only the alert is shown; no tappable warning is set on the connector
        // status.
        if (status != null) {
            val message = getString(R.string.error_log_connector_label, connectorId)
            setSessionConnectorStatus(
                R.drawable.ic_icon_warning,
                R.color.danger, message, true
            ) {
                // The warning tap runs ErrorStatusCallback with the status that caused the error.
                ErrorStatusCallback(status, this).invoke()
            }
        }
    }

    private fun showSessionStartFailedAlert() {
        // The flag is set in onShown, not before showAlert, so an alert that never appears is
        // offered again on the next status update. Once shown, it does not repeat while this view
        // model lives.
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

    private fun setSessionStart(startTime: String?) {
        // The start row is shown only when startTime is non-null and parses as ISO; the early
        // return skips the hide below.
        startTime?.run {
            try {
                requireView().findViewById<TextView>(R.id.sessionTimeView).text =
                    getString(
                        R.string.session_start_time,
                        DateUtils.getSimpleDateFormat(DatePattern.ISO).parse(startTime)
                    )
                requireView().findViewById<View>(R.id.sessionStartLayout).visible()
                // Any parse failure falls through to hiding the start row rather than showing an
                // unparsed time.
                return
            } catch (e: Exception) {
            }
        }
        requireView().findViewById<View>(R.id.sessionStartLayout).gone()
    }
}
