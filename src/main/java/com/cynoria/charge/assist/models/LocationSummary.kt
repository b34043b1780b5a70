/*
 * Immutable value describing one location; id, add, city and dp are required, while every other
 * field may be null.
 */
package com.cynoria.charge.assist.models

data class LocationSummary(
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
    val brandingId: String?
)
