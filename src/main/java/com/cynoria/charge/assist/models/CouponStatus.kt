/*
 * Parcels a coupon state as its constant name, and CREATOR rebuilds it by name with valueOf.
 */
package com.cynoria.charge.assist.models

import android.os.Parcel
import android.os.Parcelable

enum class CouponStatus : Parcelable {
    NOT_APPLICABLE, NOT_APPLIED, APPLIED;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<CouponStatus> {
        override fun createFromParcel(source: Parcel): CouponStatus {
            // This throws if the string is null or is not one of the three names.
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<CouponStatus?> {
            return arrayOfNulls(size)
        }
    }
}
