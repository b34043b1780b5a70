/*
 * Wraps the list of minimum-version entries under the JSON key versions.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class AppVersionModel(
    @SerializedName("versions")
    val versions: List<MinVersionModel>
)
