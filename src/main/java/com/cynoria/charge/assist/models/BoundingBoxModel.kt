/*
 * Describes a map rectangle by its bottom-left and top-right corner coordinates.
 */
package com.cynoria.charge.assist.models

data class BoundingBoxModel(
    val bottomLeftLat: Double,
    val bottomLeftLng: Double,
    val topRightLat: Double,
    val topRightLng: Double
)
