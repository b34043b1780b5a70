/*
 * Builds the plug-and-charge entry screen once its view exists: it fills the toolbar, lead text,
 * two banners, a notice and an action button, then hands off to email registration. The button
 * click reads the session id from the view model and forwards it as the email screen's navigation
 * arguments, so the session carries through the flow. A screen-view analytics event is logged on
 * every resume.
 */
package com.cynoria.charge.assist.ui.plugandcharge

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.google.android.material.button.MaterialButton
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.extensions.resolvePlaceholder
import com.cynoria.charge.assist.utils.extensions.setBackgroundTint
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.spannedString
import com.cynoria.charge.assist.utils.extensions.withAnnotations
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PlugAndChargeEntryFragment : Hilt_PlugAndChargeEntryFragment(R.layout.fragment_plug_and_charge_entry) {

    private val viewModel: PlugAndChargeEntryViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run here rather than earlier because every set* helper dereferences view with !!,
        // which is null before the view is created.
        setLayout()
    }

    private fun setLayout() {
        setToolbar()
        setLead()
        setConnectCarBanner()
        setPushNotificationBanner()
        setNotice()
        setButton()
    }

    private fun setToolbar() {
        val toolbar = view!!.findViewById<View>(R.id.plugAndPlayEntryToolbar)
        toolbar.findViewById<ImageView>(R.id.backIconImageView).setNavigationBack()
        toolbar.findViewById<TextView>(R.id.titleTextView).setText(R.string.plug_and_charge)
        // Popping the back stack removes this screen; once it is destroyed its fragment-scoped
        // view model is cleared.
        toolbar.findViewById<FrameLayout>(R.id.backIconLayout).setOnDebounceClickListener {
            it.findNavController().popBackStack()
        }
    }

    private fun setLead() {
        view!!.findViewById<TextView>(R.id.plugAndPlayEntryLead).text =
            requireContext().spannedString(R.string.plug_and_charge_step_1_header_format_android)
                .withAnnotations(requireContext())
    }

    private fun setConnectCarBanner() {
        // Both banners reuse a layout with the same bannerIcon and bannerLabel ids, so each lookup
        // starts from its own banner root to avoid picking up the other banner's views.
        val banner = view!!.findViewById<View>(R.id.plugAndPlayEntryBannerConnectCar)
        banner.findViewById<ImageView>(R.id.bannerIcon).setImageResource(R.drawable.ic_icon_connector)
        banner.findViewById<TextView>(R.id.bannerLabel).setText(R.string.plug_and_charge_connect_your_car)
    }

    private fun setPushNotificationBanner() {
        val banner = view!!.findViewById<View>(R.id.plugAndPlayEntryBannerPushNotifications)
        banner.findViewById<ImageView>(R.id.bannerIcon).setImageResource(R.drawable.icon_notification)
        banner.findViewById<TextView>(R.id.bannerLabel).setText(R.string.plug_and_charge_push_notifications)
    }

    /**
     * The app name fills the disclaimer's placeholder before annotations are applied to the text.
     */
    private fun setNotice() {
        view!!.findViewById<TextView>(R.id.plugAndPlayEntryNotice).text =
            requireContext().spannedString(R.string.plug_and_charge_disclaimer_format_android)
                .resolvePlaceholder(getString(R.string.app_name))
                .withAnnotations(requireContext())
    }

    private fun setButton() {
        // The button sits inside an included view, so it is found by its generic button id under
        // that container.
        val button = view!!.findViewById<View>(R.id.plugAndPlayEntryButton)
            .findViewById<MaterialButton>(R.id.button)
        button.setBackgroundTint(R.color.success)
        button.setText(R.string.enable_plug_and_charge)
        button.setIconResource(R.drawable.icon_plug_and_charge)
        button.setOnDebounceClickListener {
            // sessionId is read from the view model at click time and passed on as the email
            // screen's only argument.
            navigator.redirect(
                NavDestination.EmailRegistrationFragment.id,
                EmailRegistrationFragmentArgs(
                    viewModel.sessionId
                ).toBundle()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning to this screen from a later one logs another view.
        analytics.logScreenView(this, AnalyticsHelper.Screens.PlugAndChargeEntry)
    }
}
