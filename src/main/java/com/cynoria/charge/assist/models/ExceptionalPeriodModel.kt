/*
 * Holds an optional begin and end value for an exceptional period, both kept as strings. It
 * parcels them as two strings that are written and read in the same order. Null values pass
 * through unchanged because neither side dereferences them.
 */
package com.cynoria.charge.assist.models

import android.os.Parcel
import android.os.Parcelable

data class ExceptionalPeriodModel(val periodBegin: String?, val periodEnd: String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, style: Int) {
        parcel.writeString(periodBegin)
        parcel.writeString(periodEnd)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExceptionalPeriodModel> {
            override fun createFromParcel(parcel: Parcel): ExceptionalPeriodModel {
                return ExceptionalPeriodModel(parcel.readString(),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<ExceptionalPeriodModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
