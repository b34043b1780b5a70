/*
 * Summarizes usage as energy and power bounds plus a list of session data points, reading field
 * names from JSON through Gson and moving between Android components as a Parcelable. The order in
 * which writeToParcel writes values must match the order in which CREATOR reads them back.
 */
package com.cynoria.charge.assist.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UsageSummaryModel(
    @SerializedName("maxEnergyInKwh") val maxEnergyInKwh: Double,
    @SerializedName("maxPowerInKw") val maxPowerInKw: Double,
    @SerializedName("minEnergyInKwh") val minEnergyInKwh: Double,
    @SerializedName("minPowerInKw") val minPowerInKw: Double,
    @SerializedName("dataPoints") val dataPoints: List<SessionDataPointModel>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(maxEnergyInKwh)
        parcel.writeDouble(maxPowerInKw)
        parcel.writeDouble(minEnergyInKwh)
        parcel.writeDouble(minPowerInKw)
        // The count goes before the points so createFromParcel knows how many to read, since each
        // point writes its fields directly into the same parcel.
        parcel.writeInt(dataPoints.size)
        dataPoints.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UsageSummaryModel> {
            override fun createFromParcel(parcel: Parcel): UsageSummaryModel {
                // The four doubles are read in the order they were written: max energy, max power,
                // min energy, then min power.
                return UsageSummaryModel(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    mutableListOf<SessionDataPointModel>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(SessionDataPointModel.CREATOR.createFromParcel(parcel))
                        }
                    },
                )
            }

            override fun newArray(size: Int): Array<UsageSummaryModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Takes the last state of charge in the list, so points holding 40, 55 and 62 give 62, and an
     * empty dataPoints gives null; the list is rebuilt on each access.
     */
    val latestStateOfCharge: Int? get() = stateOfChargeDataPoints.lastOrNull()
    val stateOfChargeDataPoints get() = dataPoints.map { it.stateOfCharge }

}
