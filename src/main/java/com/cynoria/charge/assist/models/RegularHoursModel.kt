/*
 * Opening hours for an optional weekday with begin and end strings, made Parcelable by hand. The
 * Parcel constructor must read fields in the same order that writeToParcel writes them: the
 * presence flag, then the weekday, then the begin string, then the end string.
 */
package com.cynoria.charge.assist.models

import android.os.Parcel
import android.os.Parcelable

data class RegularHoursModel(
    val weekday: Int?,
    val periodBegin: String?,
    val periodEnd: String?
) : Parcelable {

    /**
     * The flag is read first, and a zero skips the weekday read, so a null weekday takes up no
     * slot.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag precedes the nullable weekday
        if (weekday == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(weekday)
        }
        parcel.writeString(periodBegin)
        parcel.writeString(periodEnd)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegularHoursModel> {
        override fun createFromParcel(parcel: Parcel): RegularHoursModel {
            return RegularHoursModel(parcel)
        }

        override fun newArray(size: Int): Array<RegularHoursModel?> {
            return arrayOfNulls(size)
        }
    }
}
