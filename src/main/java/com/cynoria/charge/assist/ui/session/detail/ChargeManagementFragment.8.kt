package com.cynoria.charge.assist.ui.session.detail

import android.graphics.Paint
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.postDelayed
import androidx.viewpager2.widget.ViewPager2
import com.github.razir.progressbutton.hideDrawable
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isDrawableActive
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showDrawable
import com.github.razir.progressbutton.showProgress
import com.google.android.material.button.MaterialButton
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.VidStatus
import com.cynoria.charge.assist.ui.BaseFragment
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeEntryFragmentArgs
import com.cynoria.charge.assist.ui.servicer.ServicerFragmentArgs
import com.cynoria.charge.assist.ui.session.GraphAdapter
import com.cynoria.charge.assist.ui.session.SessionUsage
import com.cynoria.charge.assist.ui.status.StatusUpdateFragmentArgs
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.ScrollStateUpdate
import com.cynoria.charge.assist.utils.extensions.DebounceClickListener
import com.cynoria.charge.assist.utils.extensions.capitalize
import com.cynoria.charge.assist.utils.extensions.getRecyclerView
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.setBackgroundTint
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChargeManagementFragment : BaseFragment() {
    companion object

    private lateinit var graphAdapter: GraphAdapter
    /**
     * Last scroll state applied to each graph page, keyed by usage type.
     */
    private val graphScrollUpdates = mutableMapOf<SessionUsage, ScrollStateUpdate>()

    private fun setSessionSupportLayout() {
        // Throws if called while the fragment has no view.
        view?.findViewById<View>(R.id.sessionOperatorSupportLayout)!!.setOnClickListener(servicerClickListener)
    }

    private fun format(
        button: MaterialButton,
        @ColorRes bgColorResource: Int,
        text: String,
        @DrawableRes iconResource: Int,
        isLoading: Boolean = false,
        onClickListener: DebounceClickListener? = null,
    ) {

        button.setBackgroundTint(bgColorResource)
        button.setOnClickListener(onClickListener)

        val iconPadding = button.resources.getDimension(R.dimen.margin_2).toInt()
        // Clear whatever the button currently shows before drawing the new state; an active
        // spinner is kept when loading is requested again.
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

            // Throws if the icon resource cannot be loaded.
            val drawable = AppCompatResources.getDrawable(requireContext(), iconResource)!!
            // A drawable with empty bounds draws nothing, so it is sized to a square of the
            // resource's diameter before being attached.
            drawable.setBounds(0, 0, diameter, diameter)
            button.showDrawable(drawable) {
                buttonText = text
                textMarginPx = iconPadding
            }
        }
    }

    private fun setRegisterVidPrompt(vidStatus: VidStatus, sessionId: String?) {
        // The condition is checked when the delayed block runs, not when it is posted, so a prompt
        // already shown in the meantime is not repeated. Nothing is posted while the view is null.
        view?.postDelayed(1000) {
            if (shouldShowVidPrompt(vidStatus, sessionId)) {
                val dialog = showAlert(
                    Alerts.RegisterVidPrompt,
                    callback = object : Alert.Callback {
                        override fun onPositiveTapped() {
                            openPncRegistrationFlow(true)
                        }
                    }
                )
                // The prompt is marked as shown only when an alert was actually returned, so a
                // prompt that failed to appear can be offered again.
                dialog?.apply {
                    viewModel.hasShownRegisterVidPrompt = true
                }
            }
        }
    }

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
            // OR keeps the existing paint flags and adds only the underline.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        // Throws if the fragment has no view or no toolbar menu. The negative offset lifts the
        // balloon 50 px toward the anchor.
        balloon.showAlignBottom(view?.findViewById<View>(R.id.sessionToolbarMenu)!!, yOff = -50)
    }

    /**
     * All four must hold: a session id, view-model approval, an unregistered VID, and no earlier
     * prompt.
     */
    private fun shouldShowVidPrompt(vidStatus: VidStatus, sessionId: String?) =
        sessionId != null && viewModel.canShowVidPrompt() && vidStatus == VidStatus.VID_NOT_REGISTERED && !viewModel.hasShownRegisterVidPrompt

    internal fun openPncRegistrationFlow(notifyCancelled: Boolean) {
        // Does nothing while there is no session id.
        viewModel.sessionId?.let {
            navigator.redirect(
                NavDestination.PlugAndChargeEntryFragment.id, PlugAndChargeEntryFragmentArgs(
                    it, notifyCancelled
                ).toBundle()
            )
        }
    }

    private fun launchStatusUpdate(titleRes: Int, textRes: Int, isTextString: Boolean = true) {
        // Does nothing until location data is loaded.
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

    private fun startSession() {
        // The loading state is shown before the request so the tap gets immediate feedback.
        view?.findViewById<MaterialButton>(R.id.button)?.let {
            format(
                it, R.color.secondary, getString(R.string.starting_charge_session).capitalize(), R.drawable.ic_icon_in_progress, true
            )
        }
        viewModel.startSession()
    }

    internal fun startSessionClicked() {
        // Without a selected payment method no session is started; the alert offers to add one.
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

    internal fun openOperatorScreen() {
        viewModel.data?.location?.servicer?.let {
            navigator.redirect(NavDestination.ServicerFragment.id, ServicerFragmentArgs(it).toBundle())
        }
    }

    internal fun graphConsumptionScrollUpdate(update: ScrollStateUpdate) {
        // Skip updates identical to the last one applied for this usage type.
        if (view != null && graphScrollUpdates[update.type] != update) {
            val usageType = update.type
            val pager = view?.findViewById<ViewPager2>(R.id.graphPager)!!
            // The usage type's order is its page position. When that page has no view yet, nothing
            // is cached, so the same update is applied later.
            pager.getRecyclerView()?.layoutManager?.findViewByPosition(usageType.order)?.let { view ->
                graphScrollUpdates[update.type] = update
                view.findViewById<ImageButton>(R.id.goToRight)?.apply {
                    // The right button is hidden and inert while the latest bar is visible.
                    if (update.isLatestBarVisible) {
                        invisible()
                        setOnClickListener(null)
                    } else {
                        visible()
                        setOnDebounceClickListener { graphAdapter.scrollToStart(usageType) }
                    }
                }
                view.findViewById<ImageButton>(R.id.goToLeft)?.apply {
                    // The left button is hidden and inert while the oldest bar is visible.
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

    private data class SessionDetailConfig(val model: SessionDetail?, val preHandled: Boolean = false)
}
