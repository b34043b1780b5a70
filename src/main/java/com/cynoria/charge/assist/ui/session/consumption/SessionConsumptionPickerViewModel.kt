/*
 * Turns picker button choices into SessionUsage values and publishes them through the singleton
 * SessionConsumptionManager. Anything subscribed to its consumption stream then reacts to the new
 * mode.
 */
package com.cynoria.charge.assist.ui.session.consumption

import com.cynoria.charge.assist.ui.BaseViewModel
import com.cynoria.charge.assist.ui.session.SessionUsage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SessionConsumptionPickerViewModel @Inject constructor(
    private val consumptionManager: SessionConsumptionManager,
) : BaseViewModel() {

    fun setEnergySelected() {
        consumptionManager.update(SessionUsage.Energy)
    }

    fun setSpeedSelected() {
        consumptionManager.update(SessionUsage.Speed)
    }

    fun setBatterySelected() {
        consumptionManager.update(SessionUsage.Battery)
    }
}
