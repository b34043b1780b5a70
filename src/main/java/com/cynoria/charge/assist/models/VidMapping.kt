/*
 * Binds a vid to an app token, payment method id and email, which Gson reads from JSON and which
 * can pass between Android components as a Parcelable.
 */
package com.cynoria.charge.assist.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VidMapping(
    @SerializedName("vid")
    val vid: String,

    @SerializedName("appToken")
    val appToken: String,

    @SerializedName("paymentMethodId")
    val paymentMethodId: String,

    @SerializedName("emailId")
    val emailId: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the four strings in constructor order; createFromParcel reads them back in that same
     * order, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(vid)
        out.writeString(appToken)
        out.writeString(paymentMethodId)
        out.writeString(emailId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VidMapping> {
            // Each readString is asserted non-null, so a null string in the parcel throws
            // NullPointerException instead of building a partial mapping.
            override fun createFromParcel(parcel: Parcel): VidMapping = VidMapping(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<out VidMapping?> = arrayOfNulls(size)
        }
    }
}
