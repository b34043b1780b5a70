/*
 * Holds the values for one charging session and turns them into a Parcel and back again. The
 * secondary constructor must read the fields in the same order that writeToParcel writes them, one
 * field after another.
 */
package com.cynoria.charge.assist.ui.options

import android.os.Parcel
import android.os.Parcelable
import com.cynoria.charge.assist.models.VidStatus
import java.util.Date

data class Config(
    val vidStatus: VidStatus?,
    val receiptNumber: String?,
    val cdrAvailable: Boolean,
    val isDirectPay: Boolean = true,
    val sessionDate: Date? = null
) : Parcelable {
    /**
     * A leading int says whether a vidStatus follows: 0 means null, and any other value means it
     * is read through its CREATOR.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else VidStatus.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readSerializable() as Date?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (vidStatus == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            vidStatus.writeToParcel(parcel, flags)
        }
        parcel.writeString(receiptNumber)
        parcel.writeInt(if (cdrAvailable) 1 else 0)
        parcel.writeInt(if (isDirectPay) 1 else 0)
        // The Date goes through Java serialization, so a null sessionDate is written as null and
        // read back as null.
        parcel.writeSerializable(sessionDate)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Config> {
            override fun createFromParcel(parcel: Parcel) = Config(parcel)

            override fun newArray(size: Int): Array<Config?> = arrayOfNulls(size)
        }
    }
}
