/*
 * Bounding box of a search result, given by its top-left and bottom-right corners.
 */
package com.cynoria.charge.assist.models

data class GeoViewPort(
    val topLeftLat: Double,
    val topLeftLng: Double,
    val bottomRightLat: Double,
    val bottomRightLng: Double,
)
