/*
 * Holds the charger search filter options as an immutable value, where every option starts off or
 * null except allLocations, which starts true.
 */
package com.cynoria.charge.assist.ui.filters

import com.cynoria.charge.assist.models.enums.ConnectorPowerTypeModel
import com.cynoria.charge.assist.models.enums.ConnectorStandard

data class SearchFilter(
    val isAvailable: Boolean = false,
    val polarity: ConnectorPowerTypeModel? = null,
    val connectorType: ConnectorStandard? = null,
    val mobilePayEnabled: Boolean = false,
    val fastChargingEnabled: Boolean = false,
    val allLocations: Boolean = true,
)
