/*
 * Lists the kinds of energy source, with Gson matching each to an upper-case JSON value. Each
 * constant writes itself to a parcel as its constant name.
 */
package com.cynoria.charge.assist.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class EnergySourceType: Parcelable {
    @SerializedName("SOLAR") Solar,
    @SerializedName("WATER") Water,
    @SerializedName("WIND") Wind,
    @SerializedName("COAL") Coal,
    @SerializedName("GAS") Gas,
    @SerializedName("NUCLEAR") Nuclear,
    @SerializedName("GENERAL_GREEN") GeneralGreen,
    @SerializedName("GENERAL_FOSSIL") GeneralFossil;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the Kotlin constant name, such as GeneralGreen, and not the JSON value
        // GENERAL_GREEN, because valueOf expects the constant name on read.
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnergySourceType> {
        override fun createFromParcel(parcel: Parcel): EnergySourceType {
            // Throws if the string read is null or names no constant.
            return EnergySourceType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<EnergySourceType?> {
            return arrayOfNulls(size)
        }
    }
}
