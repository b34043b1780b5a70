/*
 * Shows a fixed server-issues screen: a toolbar forced into its loaded state, an HTML-formatted
 * tip and a close button, where both the toolbar icon and the button pop the navigation back
 * stack. onViewCreated fills each part from the inflated layout through requireView, and onResume
 * logs a screen view.
 */
package com.cynoria.charge.assist.ui.serverissues

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.findNavController
import com.google.android.material.button.MaterialButton
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.capitalize
import com.cynoria.charge.assist.utils.extensions.fromHtml
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.setBackgroundTint
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ServerIssuesFragment : Hilt_ServerIssuesFragment(R.layout.fragment_serverissues) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setSuccessToolbar()

        setTip()

        setButton()
    }

    private fun setSuccessToolbar() {
        // Forces the shared toolbar into its loaded state with the server-issues title, a close
        // icon in place of back, and the right-hand icon hidden.
        requireView().findViewById<View>(R.id.toolbarLayout)!!.apply {
            findViewById<FrameLayout>(R.id.backIconLayout)!!.findViewById<ImageView>(R.id.backIconImageView)!!.setImageResource(R.drawable.ic_icon_close_small)
            findViewById<FrameLayout>(R.id.backIconLayout)!!.setOnDebounceClickListener {
                it.findNavController().popBackStack()
            }
            findViewById<TextView>(R.id.loadedMessageTextView)!!.setText(R.string.server_issues)
            findViewById<LinearLayout>(R.id.loadingLayout)!!.gone()
            findViewById<FrameLayout>(R.id.loadedLayout)!!.visible()
            findViewById<LinearLayout>(R.id.errorLayout)!!.gone()
            findViewById<FrameLayout>(R.id.moreIconLayout)!!.invisible()
            // Clearing the listener stops the hidden icon from keeping any handler set on it
            // earlier.
            findViewById<FrameLayout>(R.id.moreIconLayout)!!.findViewById<ImageView>(R.id.rightIconImageView)!!.setOnClickListener(null)
        }
    }

    private fun setTip() {
        // The tip string carries markup, so it goes through fromHtml instead of being set as plain
        // text.
        requireView().findViewById<TextView>(R.id.tip)!!.text = fromHtml(getString(R.string.server_issues_tip))
    }

    private fun setButton() {
            // The button lives inside serverIssuesBackButtonLayout, so it is looked up under its
            // generic id within that container.
            val materialButton = requireView().findViewById<View>(R.id.serverIssuesBackButtonLayout)!!.findViewById<MaterialButton>(R.id.button)
                materialButton!!.setBackgroundTint(R.color.colorPrimary)
                materialButton.text = getString(R.string.close).capitalize()
                materialButton.setIconResource(R.drawable.ic_icon_save)
                materialButton.setOnDebounceClickListener {
                    it.findNavController().popBackStack()
                }
    }

    /**
     * Logged here, a screen view is recorded again each time the fragment returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        analytics.logScreenView(this, AnalyticsHelper.Screens.ServerIssues)
    }
}
