/*
 * Pairs one charging point with the location it belongs to.
 */
package com.cynoria.charge.assist.models

data class EvseSummaryModel(val evse: EvseModel,
                            val location: LocationModel)
