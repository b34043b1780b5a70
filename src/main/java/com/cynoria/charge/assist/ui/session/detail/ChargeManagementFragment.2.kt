package com.cynoria.charge.assist.ui.session.detail

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.ChargeManagementModel
import com.cynoria.charge.assist.models.CouponStatus
import com.cynoria.charge.assist.models.LocationModel
import com.cynoria.charge.assist.models.enums.HighPriorityResponses
import com.cynoria.charge.assist.models.enums.PaymentType
import com.cynoria.charge.assist.models.enums.SessionStatus
import com.cynoria.charge.assist.models.isChargingAllowed
import com.cynoria.charge.assist.ui.graph.DotsIndicator
import com.cynoria.charge.assist.ui.homescreen.detail.LocationFeatureFragmentArgs
import com.cynoria.charge.assist.ui.payment.PaymentInfo
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences
import com.cynoria.charge.assist.ui.session.GraphAdapter
import com.cynoria.charge.assist.ui.session.SessionUsage
import com.cynoria.charge.assist.ui.session.State
import com.cynoria.charge.assist.utils.ChargeStatusResponse
import com.cynoria.charge.assist.utils.EventMessages
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.NewDestination
import com.cynoria.charge.assist.utils.SessionResource
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint

/**
 * Reacts to view-model state; each on* handler updates the detail screen for one kind of result.
 */
@AndroidEntryPoint
class ChargeManagementFragment : Hilt_ChargeManagementFragment() {

    private lateinit var graphAdapter: GraphAdapter

    /**
     * These flags record what is attached to the consumption pager and indicator, so onDestroyView
     * detaches only what was attached, and only once.
     */
    private var consumptionAdapterDataObserverRegistered = false

    private var consumptionPageChangeCallbackInitialized = false
    private var consumptionPageChangeCallbackRegistered = false

    /**
     * The check uses viewModel.data, not sessionState.data. A loaded model with a sessionStatus
     * shows the session layout; without one, the EVSE content layout.
     */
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

    private fun onToolbarChanged(showToolbar: Boolean?) {
        setToolbar()
    }

    private fun onChargingStatus(updateResponse: ChargeStatusResponse) {
        val data = viewModel.data

        // Status updates are dropped unless they belong to the EVSE whose session this screen
        // shows.
        if (data != null && viewModel.evseId == data.sessionStatus?.evseUid) {
            val status = updateResponse.statusResponse.status
            if (status?.isError == true) {
                setContentLayout(data)
            } else if (status?.isCompleted == true) {
                // sessionId is cleared after completion is handled. Later completed updates then
                // skip updateStatusForCompleted, because the let block does not run on null.
                viewModel.sessionId?.let { this.updateStatusForCompleted(it) }
                viewModel.sessionId = null
            } else {
                updateChargingState(updateResponse.statusResponse, data, viewModel.sessionId)
            }
        }
    }

    private fun onSessionStarted(session: SessionResource.Session) {
        // The back stack is popped first, so the started session's screen replaces this one
        // instead of sitting on top of it.
        findNavController().popBackStack()
        navigator.redirect(
            NavDestination.ChargeManagementFragment.id,
            ChargeManagementFragmentArgs(
                session.chargeLocationId, session.chargeEvseId, session.chargeSessionId, viewModel.isPushed, viewModel.shouldAutoStart, null
            ).toBundle()
        )
    }

    private fun onPriorityChargingResponse(response: HighPriorityResponse) {
        // Only a successful response with APPROVED status enables priority charging. Errors and
        // any other status show the retry alert.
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
        if (response is StopSessionResponse.Error) {
            showAlert(Alerts.FailedSessionStop, callback = object : Alert.Callback {
                override fun onPositiveTapped() {
                    viewModel.fetchContent()
                }
            })
        }
    }

    private fun onPncStatus(status: PnCRegistrationPreferences.Status?) {
        when (status) {
            PnCRegistrationPreferences.Status.ENABLED -> {
                showPncEnabledMessage()
            }
            PnCRegistrationPreferences.Status.SHOW_MESSAGE -> {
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
        // Usage selection only matters during an active session. Before the first status response
        // arrives, nothing changes.
        if (viewModel.isActiveSession) {
            val chargeStatusResponse = viewModel.chargingStatus.value
            val statusResponse = chargeStatusResponse?.statusResponse ?: return

            val sessionDetails = requireView().findViewById<View>(R.id.sessionDetails)
            val sessionDetail = sessionDetails.findViewById<View>(R.id.sessionDetail2)
            val usageLabelPager = sessionDetail.findViewById<ViewPager2>(R.id.usageLabelPager)

            // The labels are refreshed only when their pager is not already on the selected page.
            // The graph pager always follows the selection.
            if (usageLabelPager.currentItem != usage.order) {
                setActiveSessionDetails(statusResponse.energyInKwh, statusResponse.currentPowerInKw, statusResponse.latestStateOfCharge)
            }

            setGraph(statusResponse.usageSummary)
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
        // No view may carry the Duration tag, in which case the text is silently not set.
        val sessionDetail = sessionDetails.findViewWithTag<View>(SessionDetailType.Duration)
        sessionDetail?.findViewById<TextView>(R.id.label)?.text = text
    }

    private fun onRefresh() {
        viewModel.fetchContent()
    }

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

    /**
     * Detaching happens before super.onDestroyView, while the view is still there to look up the
     * indicator and pager.
     */
    override fun onDestroyView() {
        val sessionDetail = view?.findViewById<View>(R.id.sessionDetails)?.findViewById<View>(R.id.sessionDetail2)
        if (consumptionAdapterDataObserverRegistered) {
            consumptionAdapterDataObserverRegistered = false
            sessionDetail?.findViewById<DotsIndicator>(R.id.usageIndicator)?.adapterDataObserver?.let {
                consumptionAdapter.unregisterAdapterDataObserver(it)
            }
        }
        // The callback is touched only after it has been initialized, as well as registered.
        if (consumptionPageChangeCallbackInitialized && consumptionPageChangeCallbackRegistered) {
            consumptionPageChangeCallbackRegistered = false
            sessionDetail?.findViewById<ViewPager2>(R.id.usageLabelPager)
                ?.unregisterOnPageChangeCallback(consumptionPageChangeCallback)
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.resetPncRegistration()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView(this, AnalyticsHelper.Screens.ChargeManagement)
    }

    private fun stopRefreshing() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .takeIf { it.isRefreshing }
            ?.isRefreshing = false
    }

    /**
     * Null when nothing is loaded or the model has no default currency. A missing payment type
     * falls back to MOBILE_PAY.
     */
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
        // Only the first connector is shown. If the EVSE has none, null is passed.
        val sessionDetailPairs = Triple(
            first = sessionConnector(data.evse.connectors.firstOrNull()),
            second = sessionMobilePay(data.location.dp),
            third = sessionRfId(data.location.rfId)
        )
        setSessionDetails(sessionDetailPairs, sessionDetails)
    }

    private fun setEnergyMix(location: LocationModel?, layout: View) {
        // The section is hidden when there is no location or no energy mix. A handled null
        // location never reaches the click handler.
        if (location == null) {
            layout.visibility = View.GONE
        } else if (location.energyMix == null) {
            layout.visibility = View.GONE
        } else {  // Data set - show content

            layout.visibility = View.VISIBLE
            setGreenEnergyIcon(location.energyMix.greenEnergyPercent, layout)

            val percentageText = getString(R.string.percentage, location.energyMix.greenEnergyPercent)
            val suffix_string = getString(R.string.locationDetails_features_energySourcing_green)

            // The formatted percentage, a space, then the green-energy label.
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

    private fun setGreenEnergyIcon(greenEnergyPercent: Int, layout: View) {

        val style : Int
        val tint : Int

        // 50 is inclusive: 50 gives bold text with the success tint, while 49 gives normal text
        // with the secondary tint.
        if (greenEnergyPercent >= 50) {
            style = Typeface.BOLD
            tint = R.color.success
        } else {
            style = Typeface.NORMAL
            tint = R.color.secondary
        }

        val percentText = layout.findViewById<TextView>(R.id.energyPercentText)
        // Only the style changes; the current typeface is kept. It is read from the first
        // energyPercentText in the fragment's view, and !! throws if there is none.
        percentText.setTypeface(requireView().findViewById<TextView>(R.id.energyPercentText)!!.typeface, style)

        val greenEnergyIcon = layout.findViewById<ImageView>(R.id.greenEnergyIcon)
        greenEnergyIcon.setImageTint(tint)
    }

    private fun setErrorLayout() {
        setToolbar()
        setButton(isEnabled = true)
        stopRefreshing()
        // Content areas are hidden only when nothing was ever loaded. Previously shown data stays
        // visible under the failure alert.
        if (viewModel.data == null) {
            requireView().findViewById<View>(R.id.evseDetailContent).gone()
            requireView().findViewById<View>(R.id.sessionContent).gone()
        }

        showAlert(Alerts.ChargeManagementFailed, callback = object : Alert.Callback {
            override fun onPositiveTapped() {
                viewModel.fetchContent()
            }
        })
    }

    private fun setLoadingLayout() {
        setToolbar()
        setButton(isEnabled = true)
        // As in the error layout, loaded content stays visible during a reload; only the empty
        // first load hides both areas.
        if (viewModel.data == null) {
            requireView().findViewById<View>(R.id.evseDetailContent).gone()
            requireView().findViewById<View>(R.id.sessionContent).gone()
        }
    }

}
