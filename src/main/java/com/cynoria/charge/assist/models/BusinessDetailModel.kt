/*
 * Carries a business name, website and optional logo through an Android Parcel. The logo follows a
 * 0/1 presence flag and is rebuilt with the parcelize creator for ImageModel, so both sides must
 * keep the order name, website, flag, logo.
 */
package com.cynoria.charge.assist.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class BusinessDetailModel(
        val name: String?,
        val website: String?,
        val logo: ImageModel?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(website)
        // A leading 0/1 marks whether a logo follows
        if (logo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The logo's fields are written inline with no class name, so the reader has to know
            // the type is ImageModel.
            logo.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<BusinessDetailModel> {
        override fun createFromParcel(parcel: Parcel): BusinessDetailModel {
            // The flag is read before the logo; 0 gives a null logo and reads nothing more.
            return BusinessDetailModel(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcelableCreator<ImageModel>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<BusinessDetailModel?> {
            return arrayOfNulls(size)
        }
    }

}
