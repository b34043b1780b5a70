/*
 * Exposes the measuring-unit and easy-charging settings on top of SharedPreferencesManager,
 * converting units between the MeasuringUnits enum and their stored values.
 */
package com.cynoria.charge.assist.utils

import com.cynoria.charge.assist.models.enums.MeasuringUnits
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SettingsManager @Inject constructor(
    private val sharedPreferencesManager: SharedPreferencesManager
) {

    /**
     * Only an exact match with IMPERIAL's stored value gives IMPERIAL, and any other result maps
     * to METRIC.
     */
    fun getMeasuringUnit(): MeasuringUnits {
        val output = sharedPreferencesManager.getMeasuringMetric()
        return if (output == MeasuringUnits.IMPERIAL.value)
            MeasuringUnits.IMPERIAL
        else
            MeasuringUnits.METRIC
    }

    fun setMeasureMetric(metric: MeasuringUnits) {
        sharedPreferencesManager.setMeasuringMetric(metric.value)
    }

    /**
     * Reads and writes pass straight through to SharedPreferencesManager with no conversion.
     */
    fun isEasyChargingEnabled() = sharedPreferencesManager.isEasyChargingEnabled()
    fun setIsEasyChargingEnabled(enabled: Boolean) {
        sharedPreferencesManager.setEasyChargingEnabled(enabled)
    }
}
