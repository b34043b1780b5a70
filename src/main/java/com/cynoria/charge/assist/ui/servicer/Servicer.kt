/*
 * Holds contact details for the servicer of one evseId and carries them between components in a
 * Parcel. writeToParcel writes the six fields in declaration order, and CREATOR reads them back in
 * that same order, so the two must change together.
 */
package com.cynoria.charge.assist.ui.servicer

import android.os.Parcel
import android.os.Parcelable

data class Servicer(
        val evseId: String,
        val name: String?,
        val website: String?,
        val logo: String?,
        val phone: String?,
        val email: String?)
    : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(evseId)
            writeString(name)
            writeString(website)
            writeString(logo)
            writeString(phone)
            writeString(email)
        }
    }

    /**
     * Zero, since none of the fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Servicer> {
            override fun createFromParcel(parcel: Parcel): Servicer {
                // evseId is non-null, so its read is asserted; a parcel whose first string is null
                // throws here.
                return Servicer(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Servicer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
