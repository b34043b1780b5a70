/*
 * Holds a latitude and longitude pair and makes it Parcelable, so it can be passed in Bundles or
 * Intents. Writing and reading both go latitude first, then longitude.
 */
package com.cynoria.charge.assist.models

import android.os.Parcel
import android.os.Parcelable

data class GeoLocation(
    val latitude: Double,
    val longitude: Double,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GeoLocation> {
        override fun createFromParcel(parcel: Parcel) = GeoLocation(
            latitude = parcel.readDouble(),
            longitude = parcel.readDouble(),
        )

        override fun newArray(size: Int): Array<GeoLocation?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match createFromParcel, or the two values swap on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
    }
}
