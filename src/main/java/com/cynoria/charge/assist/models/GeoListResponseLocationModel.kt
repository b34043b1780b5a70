/*
 * Gson-parsed response holding an optional bounding box, location list and meta info; any may be
 * null.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class GeoListResponseLocationModel(
    @SerializedName("boundingBox") val boundingBox: BoundingBoxModel?,
    @SerializedName("data") val data: List<LocationModel>?,
    @SerializedName("meta") val meta: MetaInfo?,
)
