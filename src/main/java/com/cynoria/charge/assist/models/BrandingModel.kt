/*
 * Holds a brand's display name, primary colour and support contacts as nullable strings and passes
 * them through an Android Parcel. Values are read back by position, so writeToParcel and
 * createFromParcel must keep the same six-field order.
 */
package com.cynoria.charge.assist.models

import android.os.Parcel
import android.os.Parcelable

data class BrandingModel(
        val id: String?,
        val displayName: String?,
        val primaryColorHex: String?,
        val supportPhone: String?,
        val supportEmail: String?,
        val supportWebsite: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(displayName)
        parcel.writeString(primaryColorHex)
        parcel.writeString(supportPhone)
        parcel.writeString(supportEmail)
        parcel.writeString(supportWebsite)
    }

    /**
     * Reads the six strings in constructor order. A null written by writeString comes back as null
     * from readString.
     */
    companion object CREATOR : Parcelable.Creator<BrandingModel> {
        override fun createFromParcel(parcel: Parcel): BrandingModel {
            return BrandingModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<BrandingModel?> {
            return arrayOfNulls(size)
        }
    }

}
