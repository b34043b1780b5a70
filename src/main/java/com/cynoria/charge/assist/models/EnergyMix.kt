/*
 * Holds an energy supply mix, read from JSON through Gson field names and passed between Android
 * components as a Parcelable. Writing and reading must follow the same field order. Each source is
 * written inline by its own parcel methods, not as a tagged Parcelable.
 */
package com.cynoria.charge.assist.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EnergyMix(
    @SerializedName("isGreenEnergy")
    val isGreenEnergy: Boolean,
    @SerializedName("energySources")
    val energySources: List<EnergySource>,
    @SerializedName("supplierName")
    val supplierName: String?,
    @SerializedName("energyProductName")
    val energyProductName: String?,
): Parcelable {
    /**
     * Sums the percentages of the renewable sources and truncates toward zero, so sources of 40.6
     * and 20.5 give 61. With no renewable sources the result is 0. It does not look at
     * isGreenEnergy.
     */
    val greenEnergyPercent: Int
        get() =  energySources.filter { it.isRenewableEnergy }.map { it.percentage }.sum().toInt()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isGreenEnergy) 1 else 0)
        parcel.writeInt(energySources.size)
        energySources.forEach { energySourcePercentage ->
            energySourcePercentage.writeToParcel(parcel, flags)
        }
        parcel.writeString(supplierName)
        parcel.writeString(energyProductName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnergyMix> {
        override fun createFromParcel(parcel: Parcel): EnergyMix {
            val isGreenEnergy = parcel.readInt() != 0
            val energySources = mutableListOf<EnergySource>()
            // Reads the count written by writeToParcel, then rebuilds that many sources in order.
            // The range's count equals the number read, so a count of zero or below adds nothing.
            repeat((0 until parcel.readInt()).count()) {
                energySources.add(EnergySource.createFromParcel(parcel))
            }
            return EnergyMix(
                isGreenEnergy = isGreenEnergy,
                energySources = energySources,
                supplierName = parcel.readString(),
                energyProductName = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<EnergyMix?> {
            return arrayOfNulls(size)
        }
    }
}
