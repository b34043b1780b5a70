/*
 * Holds the location id and the three flags passed to the options screen, and writes them to and
 * from a Parcel. writeToParcel and createFromParcel must keep one order: the string first, then
 * isAlarm, isFavourite and isToShowAlertOption. If one side were reordered, the flags would be
 * silently swapped.
 */
package com.cynoria.charge.assist.ui.options

import android.os.Parcel
import android.os.Parcelable

data class Params(
    val locationId: String,
    val isAlarm: Boolean,
    val isFavourite: Boolean,
    val isToShowAlertOption: Boolean,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationId)
        // Each boolean is stored as 1 or 0, and read back as true for any nonzero int.
        parcel.writeInt(if (isAlarm) 1 else 0)
        parcel.writeInt(if (isFavourite) 1 else 0)
        parcel.writeInt(if (isToShowAlertOption) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Params> {
        override fun createFromParcel(parcel: Parcel): Params {
            // The non-null assertion holds because locationId is a non-null String when it is
            // written.
            return Params(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Params?> {
            return arrayOfNulls(size)
        }
    }
}
