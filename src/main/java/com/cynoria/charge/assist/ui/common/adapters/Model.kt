/*
 * Row models for a list that mixes group headers, EVSE entries tied to a location id, and
 * availability summaries; because Model is sealed, a when over it can cover every case.
 */
package com.cynoria.charge.assist.ui.common.adapters

import com.cynoria.charge.assist.models.EvseModel
import com.cynoria.charge.assist.models.LocationModel

sealed class Model {
    data class GroupHeader(val count: Int) : Model()
    data class EvseListAdapterModel(
        val evseModel: EvseModel,
        val locationId: String,
    ) : Model()

    data class Availability(
        val availability: com.cynoria.charge.assist.models.Availability,
        val connectors: Int,
        val availableConnectors: Int,
        val location: LocationModel?,
        val isSemiPublicLocation: Boolean = false,
    ) : Model()
}
