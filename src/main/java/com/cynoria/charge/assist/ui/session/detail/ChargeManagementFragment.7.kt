package com.cynoria.charge.assist.ui.session.detail

import android.content.res.ColorStateList
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.UsageSummaryModel
import com.cynoria.charge.assist.models.enums.PrioritySessionStatus
import com.cynoria.charge.assist.models.enums.SessionStatus
import com.cynoria.charge.assist.ui.session.GraphAdapter
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.extensions.capitalize
import com.cynoria.charge.assist.utils.extensions.fromHtml
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.setBackgroundTint
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.widget.Alerts
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChargeManagementFragment : DebounceClickFragment() {

    /**
     * Shows the tappable entry state: text and its drawable share the info colour, and each
     * debounced tap builds a fresh AddCouponAlertCallback for the discount-code alert.
     */
    private fun setAddCouponUi() {
        view?.findViewById<TextView>(R.id.addCouponText)!!.text = getString(R.string.enter_discount_code)
        val color = ContextCompat.getColor(requireContext(), R.color.info)
        view?.findViewById<TextView>(R.id.addCouponText)!!.setTextColor(color)
        view?.findViewById<TextView>(R.id.addCouponText)!!.setCompoundDrawableTintList(ColorStateList.valueOf(color))
        view?.findViewById<View>(R.id.couponLayout)!!.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.couponLayout)!!.setOnDebounceClickListener {
            val callback = AddCouponAlertCallback(this)
            showAlert(Alerts.AddDiscountCode, callback = callback)
        }
    }

    /**
     * Applied state uses black text with a success-tinted drawable, unlike the entry state where
     * both share one colour.
     */
    private fun setCouponAppliedUi() {
        view?.findViewById<TextView>(R.id.addCouponText)!!.text = getString(R.string.coupon_applied)
        var color = ContextCompat.getColor(requireContext(), R.color.black)
        view?.findViewById<TextView>(R.id.addCouponText)!!.setTextColor(color)
        color = ContextCompat.getColor(requireContext(), R.color.success)
        view?.findViewById<TextView>(R.id.addCouponText)!!.setCompoundDrawableTintList(ColorStateList.valueOf(color))
        view?.findViewById<View>(R.id.couponLayout)!!.visibility = View.VISIBLE
        // This clears the listener on addCouponText only; the listener set on couponLayout by
        // setAddCouponUi is left as it was.
        view?.findViewById<TextView>(R.id.addCouponText)!!.setOnClickListener(null)
    }

    private lateinit var graphAdapter: GraphAdapter

    /**
     * The graph pager and the session guide use the same data-points test, so the guide appears
     * only when the graph is gone.
     */
    private fun setGraph(usageSummary: UsageSummaryModel?) {
        val shouldShowGraph = shouldShowGraph(usageSummary)
        if (shouldShowGraph) {
            // shouldShowGraph returning true means usageSummary and its dataPoints are non-null
            // and non-empty, so the !! here cannot throw.
            graphAdapter.updateUsageSummary(usageSummary!!)
        }
        view?.findViewById<View>(R.id.graphPager)!!.isGone = !shouldShowGraph

        // Swiping is turned off on every call, so the user cannot change graph pages by hand.
        view?.findViewById<ViewPager2>(R.id.graphPager)!!.isUserInputEnabled = false
    }

    /**
     * False for a null summary, null dataPoints or an empty list.
     */
    private fun shouldShowGraph(usageSummary: UsageSummaryModel?): Boolean {
        return usageSummary?.dataPoints?.any() == true
    }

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
                    setImageTint(imageTintId)
                }
            }
        }
    }

    /**
     * The subtitle is hidden when subText is null or empty, and shown otherwise.
     */
    private fun setSessionGuideSubtext(subText: String?) {
        val textView = view?.findViewById<View>(R.id.sessionGuide)!!.findViewById<TextView>(R.id.subtitleTextView)!!
        textView.text = subText
        textView.isVisible = !subText.isNullOrEmpty()
    }

    /**
     * Only a smart-charging session with priority OFF shows the layout and offers the request.
     * Priority ON, a null priority, or smartCharging false all hide the layout.
     */
    private fun setSmartCharging(smartCharging: Boolean, priorityStatus: PrioritySessionStatus?) {
        if (smartCharging && priorityStatus == PrioritySessionStatus.ON) {
            enableSmartCharging()
            setSmartChargingLayoutVisibility(show = false)
        } else if (smartCharging && priorityStatus == PrioritySessionStatus.OFF) {
            disableSmartCharging()
            setSmartChargingLayoutVisibility(show = true)

            // The link listener is attached only in this branch, and each call replaces the
            // previous one.
            view?.findViewById<View>(R.id.aboutPriorityChargingLink)!!
                .setOnDebounceClickListener {
                    navigator.redirect(NavDestination.AboutPriorityChargingFragment.id)
                }
        } else {
            setSmartChargingLayoutVisibility(show = false)
        }
    }

    private fun enableSmartCharging() {
        view?.findViewById<MaterialButton>(R.id.smartChargingButton)!!.apply {
            // Removing the listener stops a second priority request once priority is already on.
            setOnClickListener(null)
            setBackgroundTint(R.color.secondary)
        }

        // Only the text is cleared here; the subtitle's visibility is left unchanged.
        view?.findViewById<View>(R.id.sessionGuide)!!.findViewById<TextView>(R.id.subtitleTextView)!!.text = null
    }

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
        // If connectionDisplayName is null, standard string formatting inserts the word "null"
        // into the message.
        val statusMessage = getString(R.string.charging_on_con, connectionDisplayName)

        setSessionConnectorStatus(
            R.drawable.ic_icon_charge_session_on,
            R.color.warning,
            statusMessage.capitalize(),
        )
    }

    /**
     * The click handler is replaced on every call. When no handler is passed, a tap does nothing.
     */
    private fun setSessionConnectorStatus(
        @DrawableRes statusImageRes: Int,
        @ColorRes iconTintRes: Int,
        statusTextValue: String,
        isCaretVisible: Boolean = false,
        isLoading: Boolean = false,
        onConnectorStatusClick: () -> Unit = {},
    ) {
        val connectorStatusLayout = view?.findViewById<View>(R.id.sessionStatusLayout)!!

        // While loading, the status icon is hidden and the spinner shows; the icon resource and
        // tint are only applied when not loading.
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

    private fun setSessionButton(state: SessionStatus?) {
        when (state) {
            SessionStatus.DISCONNECTED,
            SessionStatus.CHARGING_OFF,
            SessionStatus.ENABLE_CHARGING_FAILED,
            SessionStatus.DISABLE_CHARGING_FAILED -> {
                // start charging
                view?.findViewById<MaterialButton>(R.id.button)?.format(
                    R.color.colorPrimary,
                    getString(R.string.start_charging),
                    R.drawable.ic_icon_charge_session_on,
                    false,
                    startChargingClickListener
                )
            }
            // In-progress states pass true and no click listener, so the button offers no action
            // until the status changes.
            SessionStatus.ENABLE_CHARGING_INPROGRESS,
            SessionStatus.WAITING_FOR_UPDATE -> {
                // starting charge session
                view?.findViewById<MaterialButton>(R.id.button)?.format(
                    R.color.secondary,
                    getString(R.string.starting_charge_session).capitalize(),
                    R.drawable.ic_icon_in_progress,
                    true
                )
            }
            SessionStatus.CHARGING_ON -> {
                // stop charging
                view?.findViewById<MaterialButton>(R.id.button)?.format(
                    R.color.warning,
                    getString(R.string.stop_charging),
                    R.drawable.ic_icon_charge_session_off,
                    false,
                    stopChargingClickListener
                )
            }
            SessionStatus.DISABLE_CHARGING_INPROGRESS -> {
                // halting charge session
                view?.findViewById<MaterialButton>(R.id.button)?.format(
                    R.color.secondary,
                    getString(R.string.halting_charge_session).capitalize(),
                    R.drawable.ic_icon_in_progress,
                    true
                )
            }
            // Rendered exactly like CHARGING_ON.
            SessionStatus.IN_PROGRESS -> {
                // stop charging
                view?.findViewById<MaterialButton>(R.id.button)?.format(
                    R.color.warning,
                    getString(R.string.stop_charging),
                    R.drawable.ic_icon_charge_session_off,
                    false,
                    stopChargingClickListener
                )
            }
            SessionStatus.READY_TO_SEND_LOGS, SessionStatus.DISCONNECT_REQUESTED -> {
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

    private fun requestPriorityChargingClicked() {
        // The button is tinted secondary right away as feedback, before requestHighPriority
        // reports anything.
        view?.findViewById<MaterialButton>(R.id.smartChargingButton)?.setBackgroundTint(R.color.secondary)
        viewModel.requestHighPriority()
    }

    private fun stopChargingClicked() {
        // Switches the button to the halting state before stopSession is called. Unlike
        // setSessionButton, this text is not capitalized.
        view?.findViewById<MaterialButton>(R.id.button)?.format(
            R.color.secondary,
            getString(R.string.halting_charge_session),
            R.drawable.ic_icon_in_progress,
            true,
        )

        viewModel.stopSession()
    }
}
