/*
 * Holds a text paired with its language, with field names for Gson set by SerializedName. It also
 * parcels both nullable strings, writing language and then text and reading them back in that
 * order.
 */
package com.cynoria.charge.assist.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DisplayTextModel(
    @SerializedName("language") val language: String?,
    @SerializedName("text") val text: String?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * writeString accepts null and readString returns null for it, so a missing language or text
     * survives the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(language)
            writeString(text)
        }
    }

    companion object CREATOR : Parcelable.Creator<DisplayTextModel> {
        override fun createFromParcel(source: Parcel): DisplayTextModel {
            return DisplayTextModel(
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<DisplayTextModel?> {
            return arrayOfNulls(size)
        }
    }
}
