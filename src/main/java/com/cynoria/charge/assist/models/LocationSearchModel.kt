/*
 * Gson maps location models from the locations key and EVSE summaries from the evses key, both
 * declared as non-nullable lists.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class LocationSearchModel(
    @SerializedName("locations") val locations: List<LocationModel>,
    @SerializedName("evses") val evses: List<EvseSummaryModel>
)
