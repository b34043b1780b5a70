/*
 * Lists cost types, which Gson reads and writes by the names given in SerializedName.
 */
package com.cynoria.charge.assist.models.enums

import com.google.gson.annotations.SerializedName

enum class CostType {

    @SerializedName("FLAT")
    FLAT,

    @SerializedName("ENERGY")
    ENERGY,

    @SerializedName("TIME")
    TIME

}
