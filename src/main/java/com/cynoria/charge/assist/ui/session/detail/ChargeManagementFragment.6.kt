package com.cynoria.charge.assist.ui.session.detail

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannedString
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.glide.GlideApp
import com.cynoria.charge.assist.models.Connector
import com.cynoria.charge.assist.models.CouponStatus
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.models.UsageSummaryModel
import com.cynoria.charge.assist.models.enums.PrioritySessionStatus
import com.cynoria.charge.assist.ui.components.PaymentOptionView
import com.cynoria.charge.assist.ui.session.SessionUsage
import com.cynoria.charge.assist.ui.session.history.CompletedSessionFragmentArgs
import com.cynoria.charge.assist.utils.CommonUtils
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.navOptionsForHoldModal
import com.cynoria.charge.assist.utils.navOptionsForHoldPush
import com.cynoria.charge.assist.utils.extensions.capitalize
import com.cynoria.charge.assist.utils.extensions.formatNumberWithDecimalPlaces
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.utils.extensions.withAnnotations

import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class ChargeManagementFragment : Hilt_ChargeManagementFragment() {

    /**
     * When the location has no operator, the operator layout is hidden.
     */
    private fun setOperatorLayout(layout: View) {
        val operator = viewModel.data?.location?.operator

        if (operator != null) {
            visible(layout)

            layout.setOnClickListener(servicerClickListener)

            val operatorImageView = layout.findViewById<ImageView>(R.id.operatorImageView)
            GlideApp.with(operatorImageView.context)
                .load(operator.logo?.url)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Glide can report a failure after the fragment's view is gone, so the
                        // layout is only touched while a view still exists.
                        if (view != null) {
                            val operatorImageView = layout.findViewById<ImageView>(R.id.operatorImageView)
                            gone(operatorImageView)

                            // The operator name is shown in place of the logo; with no name the
                            // whole operator layout is hidden.
                            setFallbackOperatorName(layout, operator.name)
                        }

                        // Returning false lets Glide go on with its own failure handling for the
                        // target, such as any error drawable.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any?,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide put the loaded drawable into the image view.
                        return false
                    }
                })
                .into(operatorImageView)
        } else {
            gone(layout)
        }
    }

    private fun setFallbackOperatorName(layout: View, operatorName: String?) {
        if (operatorName != null) {
            layout.findViewById<TextView>(R.id.operatorTextView).text                                            = operatorName

            visible(layout.findViewById(R.id.operatorTextView))
        } else {
            gone(layout)
        }
    }

    /**
     * The payment row is shown only when the method has a card hint. The cast and `!!` need the
     * fragment view to exist and to contain sessionPaymentMethod.
     */
    private fun setSessionPaymentMethod(paymentMethod: PaymentMethodModel?, currency: String?, energyPrice: Double?, flatPrice: Double?, timePrice: Double?) {
        if (paymentMethod?.cardHint != null) {
            (view?.findViewById<View>(R.id.sessionPaymentMethod) as PaymentOptionView)
                .Builder()
                .currency(currency)
                .energyPrice(energyPrice)
                .flatPrice(flatPrice)
                .timePrice(timePrice)
                .icon(AppCompatResources.getDrawable(requireContext(), paymentMethod.type.getImageResource()))
                .title(paymentMethod.cardHint)
                .center()
                .bind()

            visible(view?.findViewById<View>(R.id.sessionPaymentMethod)!!)
        } else {
            gone(view?.findViewById<View>(R.id.sessionPaymentMethod)!!)
        }
    }

    private fun hideSmartCharging() {
        val chargingPauseView = view?.findViewById<View>(R.id.sessionSmartChargingLayout)
        gone(chargingPauseView!!)
    }

    private fun hideSessionGuide() {
        val sessionGuide = view?.findViewById<View>(R.id.sessionGuide)
        gone(sessionGuide!!)
    }

    /**
     * While initialising, the guide asks for the cable to be attached and smart charging stays
     * hidden until charging starts.
     */
    private fun updateStatusForInitialising(
        usageSummary: UsageSummaryModel,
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

        // The cast assumes the resource holds markup, because getText returns a plain String for
        // an unstyled string and the cast would then throw.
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

    /**
     * Gives null when the connector is missing or has no standard, and setSessionDetails then
     * hides that row. For example, 50 kW gets the fast tag and 22 kW shows only the power type.
     */
    private fun sessionConnector(connector: Connector?): SessionDetail? =
        connector
            ?.takeIf { it.standard != null }
            ?.let {
                val standard = it.standard!!
                // Locale.US keeps lowercasing the same on every device, so locale-specific case
                // rules cannot change the letters.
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

    /**
     * A null duration gives a null detail, which hides the row.
     */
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

    /**
     * Missing energy is shown as zero, and values get two decimal places, so 7.5 shows as 7.50.
     */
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

    /**
     * Missing speed is shown as 0.0 kW rather than hiding the row.
     */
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

    /**
     * With no state of charge the row shows "unavailable" instead of a percentage.
     */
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

    /**
     * There is no row unless smart charging is true. Any status other than ON, null included,
     * reads as inactive.
     */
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

    /**
     * The triple maps in order onto rows 1, 2 and 3, and only row 2 gets the session-active flag
     * from the view model.
     */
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
                    visible(view)

                    // The tag records which detail type the row shows. It is cleared when the row
                    // is hidden, so a hidden row carries no old type.
                    view.tag    = model.type

                    view.findViewById<ImageView>(R.id.icon).setImageResource(model.icon)
                    view.findViewById<TextView>(R.id.label).text            = model.title
                    view.findViewById<TextView>(R.id.usage).text            = model.subtitle
                } else {
                    gone(view)

                    view.tag    = null
                }
            }
        }
    }

    private fun updateStatusForCharging(displayName: String, sessionId: String?, summaryModel: UsageSummaryModel, smartCharging: Boolean, priorityStatus: PrioritySessionStatus) {
        // The unique analytics event is only finished when a session id is known.
        sessionId?.let { analytics.finishTrackingUniqueEvent(it) }

        updateConnectorStatusForSessionStatus(displayName)

        setSmartCharging(smartCharging, priorityStatus)

        setSessionGuide(summaryModel, SpannableString(getString(R.string.charging_started_successfully).capitalize()), R.drawable.ic_icon_success, R.color.success)
    }

    private fun updateStatusForStopping(displayName: String) {
        updateConnectorStatusForSessionStatus(displayName)

        hideSessionGuide()
        hideSmartCharging()
        setSmartChargingLayoutVisibility(false)
    }

    /**
     * A completed session leaves this screen, and the nav options match how it was opened, pushed
     * or modal.
     */
    private fun updateStatusForCompleted(sessionId: String?) {
        navigator.redirect(NavDestination.CompletedSessionFragment.id,
            CompletedSessionFragmentArgs(viewModel.locationId, viewModel.evseId, sessionId, viewModel.isPushed).toBundle(),
            if (viewModel.isPushed) navOptionsForHoldPush else navOptionsForHoldModal)
    }

    /**
     * Parking hides the guide and smart charging, and only the connector status stays in view.
     */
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
        when (sessionCouponStatus) {
            // NOT_APPLICABLE hides the coupon section, and any other value not listed leaves the
            // coupon UI as it is.
            CouponStatus.NOT_APPLICABLE -> view?.findViewById<View>(R.id.couponLayout)!!.visibility = View.GONE
            CouponStatus.NOT_APPLIED -> setAddCouponUi()
            CouponStatus.APPLIED -> setCouponAppliedUi()
            else -> { }
        }
    }
}
