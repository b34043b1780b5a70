/*
 * Lists capability flags and lets them cross an Android Parcel. writeToParcel writes the
 * constant's name, and CREATOR reads that string back and turns it into a constant with valueOf,
 * so the two sides must handle exactly one string per value.
 */
package com.cynoria.charge.assist.models.enums

import android.os.Parcel
import android.os.Parcelable

enum class Capabilities(val capabilities: String): Parcelable {
    CHARGING_PROFILE_CAPABLE("CHARGING_PROFILE_CAPABLE"),
    CREDIT_CARD_PAYABLE("CREDIT_CARD_PAYABLE"),
    REMOVE_START_STOP_CAPABLE("REMOVE_START_STOP_CAPABLE"),
    RESERVABLE("RESERVABLE"),
    RFID_READER("RFID_READER"),
    UNLOCK_CAPABLE("UNLOCK_CAPABLE");

    //region Parcelable
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes name, not the capabilities field; the two are equal for every constant, so either
        // would round-trip today.
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Capabilities> {
        override fun createFromParcel(source: Parcel): Capabilities {
            val name = source.readString()
            // Throws if the parcel holds null or a string that names no constant.
            return valueOf(name!!)
        }

        override fun newArray(size: Int): Array<Capabilities?> {
            return arrayOfNulls<Capabilities>(size)
        }
    }
    //endregion
}
