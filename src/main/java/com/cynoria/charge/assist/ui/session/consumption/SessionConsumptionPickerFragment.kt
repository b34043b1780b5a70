/*
 * Shows the session consumption picker. Each of the three choice buttons reports its SessionUsage
 * through the view model and then dismisses the picker, while cancel dismisses without reporting
 * anything. Listeners are attached in onViewCreated because the synthetic button references read
 * the inflated view.
 */
package com.cynoria.charge.assist.ui.session.consumption

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_session_consumption_picker.*
import javax.inject.Inject

@AndroidEntryPoint
class SessionConsumptionPickerFragment : Hilt_SessionConsumptionPickerFragment() {

    private val viewModel by viewModels<SessionConsumptionPickerViewModel>()

    @Inject
    lateinit var analytics: AnalyticsHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_session_consumption_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setEnergy()
        setSpeed()
        setBattery()
        setCancelButton()
    }

    private fun setEnergy() {
        // The selection is published before dismiss, so subscribers to SessionConsumptionManager
        // receive it even as the picker closes.
        energyButton.setOnDebounceClickListener {
            viewModel.setEnergySelected()
            dismiss()
        }
    }

    private fun setSpeed() {
        speedButton.setOnDebounceClickListener {
            viewModel.setSpeedSelected()
            dismiss()
        }
    }

    private fun setBattery() {
        batteryButton.setOnDebounceClickListener {
            viewModel.setBatterySelected()
            dismiss()
        }
    }

    private fun setCancelButton() {
        cancelButton.setOnDebounceClickListener {
            dismiss()
        }
    }

    /**
     * Runs on every resume, so returning to the picker logs the screen view again.
     */
    override fun onResume() {
        super.onResume()
        analytics.logScreenView(this, AnalyticsHelper.Screens.DialogSessionConsumptionPicker)
    }
}
