/*
 * Lists the registration states of a vid and parcels each state as its constant name, which
 * valueOf turns back into the same constant.
 */
package com.cynoria.charge.assist.models

import android.os.Parcel
import android.os.Parcelable

enum class VidStatus : Parcelable {
    VID_NOT_AVAILABLE,
    VID_NOT_REGISTERED,
    VID_REGISTRATON_IN_PROGRESS,
    VID_REGISTERED,
    VID_DEREGISTERED;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VidStatus> {
            // valueOf throws IllegalArgumentException for a name that is not one of these
            // constants, and !! throws on a null string.
            override fun createFromParcel(parcel: Parcel): VidStatus =
                valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<out VidStatus?> = arrayOfNulls(size)
        }
    }
}
