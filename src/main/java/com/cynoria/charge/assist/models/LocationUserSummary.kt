/*
 * Holds the same fields as LocationSummary plus a nullable Float userDistance, so equality and
 * copy also take that extra value into account.
 */
package com.cynoria.charge.assist.models

data class LocationUserSummary(
    val id: String,
    val type: String?,
    val name: String?,
    val add: String,
    val city: String,
    val country: String?,
    val lat: Double?,
    val lng: Double?,
    val conAvail: Int?,
    val conTot: Int?,
    val dp: Boolean,
    val branding: BrandingModel?,
    val brandingId: String?,
    val userDistance: Float?
)
