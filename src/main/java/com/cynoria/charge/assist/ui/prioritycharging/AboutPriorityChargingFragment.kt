/*
 * Shows a static screen about priority charging that the user leaves through either the toolbar
 * back icon or the close button. Once the layout given to the constructor is inflated,
 * onViewCreated fills in the toolbar and then wires both controls to one shared listener that pops
 * the navigation back stack.
 */
package com.cynoria.charge.assist.ui.prioritycharging

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import com.google.android.material.button.MaterialButton
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.DebounceClickListener
import com.cynoria.charge.assist.utils.extensions.setImageTint
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AboutPriorityChargingFragment : Hilt_AboutPriorityChargingFragment(R.layout.fragment_about_priority_charging) {

    /**
     * Lazy so both controls get the same listener instance; the navigation controller is looked up
     * from the clicked view only when a click arrives.
     */
    private val backClickListener by lazy {
        DebounceClickListener { it.findNavController().popBackStack() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbar()
        setLayout()
    }

    private fun setToolbar() {
        // The icon, title and click target are looked up inside the toolbar view rather than from
        // the fragment root.
        requireView().findViewById<View>(R.id.toolbarLayout).apply {

            findViewById<ImageView>(R.id.backIconImageView).setImageResource(R.drawable.ic_icon_chevron_left)
            findViewById<ImageView>(R.id.backIconImageView).setImageTint(R.color.dark)
            findViewById<TextView>(R.id.titleTextView).setText(R.string.about_priority_charging_title)
            findViewById<FrameLayout>(R.id.backIconLayout).setOnClickListener(backClickListener)
        }
    }

    private fun setLayout() {
        // requireView is valid here because setLayout only runs from onViewCreated, after the view
        // exists.
        requireView().findViewById<MaterialButton>(R.id.closeButton).setOnClickListener(backClickListener)
    }
}
