/*
 * A blocking screen that tells the user an app update is required and sends them to the Play
 * Store. onViewCreated sets up three parts in a fixed order. The toolbar is forced into its loaded
 * state with a fixed title. The description is built from an annotated spanned string resource.
 * The button opens the Play Store through CommonUtils on debounced clicks. Each onResume logs a
 * screen view through the injected AnalyticsHelper.
 */
package com.cynoria.charge.assist.ui.forceupdate

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.CommonUtils
import com.cynoria.charge.assist.utils.extensions.spannedString
import com.cynoria.charge.assist.utils.extensions.withAnnotations
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.setBackgroundTint
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.shared.analytics.AnalyticsHelper

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * The layout id goes to the Hilt_ForcedUpdateFragment base, so the view is inflated from
 * fragment_forced_update without overriding onCreateView.
 */
@AndroidEntryPoint
class ForcedUpdateFragment :
    Hilt_ForcedUpdateFragment(R.layout.fragment_forced_update) {

    /**
     * Hilt fills this field when the fragment attaches, so it is set before onResume uses it.
     */
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each setter calls requireView(), so they can only run here, after super.onViewCreated,
        // once the view exists.
        setToolbar()
        setDescription()
        setButton()
    }

    /**
     * The included toolbar has loading, loaded and error states. Only the loaded state is shown,
     * so the title appears with no spinner or error.
     */
    private fun setToolbar() = with(requireView()) {
        val toolbarLayout = findViewById<View>(R.id.toolbarLayout)

        with(toolbarLayout) {
            val loadedMessageTextView =
                findViewById<TextView>(R.id.loadedMessageTextView)
            loadedMessageTextView.setText(R.string.appUpdate_required_navigation_title)

            val loadingLayout = findViewById<LinearLayout>(R.id.loadingLayout)
            loadingLayout.gone()

            val loadedLayout = findViewById<FrameLayout>(R.id.loadedLayout)
            loadedLayout.visible()

            val errorLayout = findViewById<LinearLayout>(R.id.errorLayout)
            errorLayout.gone()

            val moreIconLayout = findViewById<FrameLayout>(R.id.moreIconLayout)
            // Invisible rather than gone, so the icon's space is kept and the title layout does
            // not shift.
            moreIconLayout.invisible()

            val innerLayout = findViewById<FrameLayout>(R.id.moreIconLayout)
            // Clearing the listener means a tap on the right icon does nothing here.
            val rightIconImageView = innerLayout.findViewById<ImageView>(R.id.rightIconImageView)
            rightIconImageView.setOnClickListener(null)
        }
    }

    private fun setDescription() {
        val updateTextView = requireView().findViewById<TextView>(R.id.updateText)

        // The annotated spans in the resource are applied with the fragment's context before the
        // text is shown.
        updateTextView.text = requireContext()
            .spannedString(R.string.appUpdate_required_message_android)
            .withAnnotations(requireContext())
    }

    private fun setButton() = with(requireView()) {
        val okButtonLayout = findViewById<View>(R.id.serverIssuesBackButtonLayout)

        with(okButtonLayout) {
            val button = findViewById<MaterialButton>(R.id.button)
            button.text = getString(R.string.appUpdate_appWillExpire_alert_button_goToPlayStore)
            button.setBackgroundTint(R.color.colorPrimary)
            button.setOnDebounceClickListener {
                // The explicit label is needed because inside the with blocks `this` is the button
                // layout view, not the fragment.
                CommonUtils.startGooglePlayStoreIntent(this@ForcedUpdateFragment.requireActivity())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from the Play Store logs the screen again.
        analyticsHelper.logScreenView(this, AnalyticsHelper.Screens.ServerIssues)
    }
}
