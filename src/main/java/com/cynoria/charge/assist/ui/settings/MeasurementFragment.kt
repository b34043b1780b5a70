/*
 * Lets the user choose between metric and imperial measuring units. Taps on either row only send
 * the choice to a SettingsViewModel shared with the host activity. The fragment then mirrors that
 * view model's measuringUnit LiveData in two radio buttons and their companion text views. The
 * current unit is also applied directly when the view is created, so the screen is right before
 * any update arrives. A screen view is logged on every resume.
 */
package com.cynoria.charge.assist.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.enums.MeasuringUnits
import com.cynoria.charge.assist.utils.extensions.capitalize
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MeasurementFragment : Hilt_MeasurementFragment(R.layout.fragment_measurement) {

   /**
    * Scoped to the activity, so other fragments of the same activity see the same instance and the
    * same chosen unit.
    */
   private val settingsViewModel by activityViewModels<SettingsViewModel>()

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      setToolbar()
      // The click handlers change no views themselves; the radio buttons update only when
      // measuringUnit emits back through selectUnit.
      view.findViewById<View>(R.id.metricLayout)
         .setOnDebounceClickListener { settingsViewModel.updateMeasuringUnit(MeasuringUnits.METRIC) }
      requireView().findViewById<View>(R.id.imperialLayout)
         .setOnDebounceClickListener { settingsViewModel.updateMeasuringUnit(MeasuringUnits.IMPERIAL) }
      settingsViewModel.measuringUnit.observe(viewLifecycleOwner, ::selectUnit)
      // If the LiveData already holds a value, the observer applies it again once started. This is
      // harmless because selectUnit only sets fixed states.
      selectUnit(settingsViewModel.currentMeasuringUnit())
   }

   private fun setToolbar() {
      requireView().findViewById<View>(R.id.toolbarLayout).apply {
         this.findViewById<ImageView>(R.id.backIconImageView).setNavigationBack()
         this.findViewById<TextView>(R.id.titleTextView).text = getString(R.string.measuring_system).capitalize()
      }
      // This back layout is searched from the fragment root, not from the toolbar layout. Taps on
      // it pop the back stack.
      requireView().findViewById<View>(R.id.backIconLayout).setOnDebounceClickListener { it.findNavController().popBackStack() }
   }

   /**
    * Checks the radio for the chosen unit and hides that unit's set text, while unchecking the
    * other radio and showing its set text. For example, IMPERIAL checks imperialRadioButton, hides
    * imperialSetTextView and shows metricSetTextView.
    */
   private fun selectUnit(type: MeasuringUnits) {
      when (type) {
         MeasuringUnits.METRIC -> {
            requireView().findViewById<RadioButton>(R.id.imperialRadioButton).isChecked = false
            requireView().findViewById<View>(R.id.imperialSetTextView).visible()
            requireView().findViewById<RadioButton>(R.id.metricRadioButton).isChecked = true
            requireView().findViewById<View>(R.id.metricSetTextView).invisible()
         }
         MeasuringUnits.IMPERIAL -> {
            requireView().findViewById<RadioButton>(R.id.imperialRadioButton).isChecked = true
            requireView().findViewById<View>(R.id.imperialSetTextView).invisible()
            requireView().findViewById<RadioButton>(R.id.metricRadioButton).isChecked = false
            requireView().findViewById<View>(R.id.metricSetTextView).visible()
         }
         else -> Unit
      }
   }

   /**
    * Logs on every resume, so returning to this screen counts as a new view.
    */
   override fun onResume() {
      super.onResume()
      analytics.logScreenView(this, AnalyticsHelper.Screens.SettingsMeasurement)
   }
}
