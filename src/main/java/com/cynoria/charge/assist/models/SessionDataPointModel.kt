/*
 * Holds one timed reading of a charging session: energy, power, status and an optional state of
 * charge. Gson maps it from JSON, and it is Parcelable so it can be passed between Android
 * components. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them.
 */
package com.cynoria.charge.assist.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SessionDataPointModel(
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("energyInKwh") val energyInKwh: Double,
    @SerializedName("powerInKw") val powerInKw: Double,
    @SerializedName("status") val status: String,
    @SerializedName("stateOfCharge") val stateOfCharge: Int?
) : Parcelable {
    /**
     * Reads two strings, two doubles and the flagged int in write order; a reordered read would
     * shift every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(timestamp)
            writeDouble(energyInKwh)
            writeDouble(powerInKw)
            writeString(status)
            // A presence flag comes before the nullable value, so null costs one int and a charge
            // of 80 is written as 1 then 80.
            if (stateOfCharge == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(stateOfCharge)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SessionDataPointModel> {
        override fun createFromParcel(parcel: Parcel): SessionDataPointModel {
            return SessionDataPointModel(parcel)
        }

        override fun newArray(size: Int): Array<SessionDataPointModel?> {
            return arrayOfNulls(size)
        }
    }

}
