/*
 * Describes one past charging session as received through Gson and makes it Parcelable so it can
 * cross Android component boundaries. writeToParcel and the parcel constructor form a matched
 * pair. Nested status, location and payment models write themselves inline, a 0/1 flag guards the
 * nullable numbers and the payment method, and booleans are stored as ints. Both sides must
 * therefore keep the same field order.
 */
package com.cynoria.charge.assist.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cynoria.charge.assist.models.enums.SessionStatus

import java.util.Currency

data class SessionHistoryModel(
    @SerializedName("chargeSessionId") val chargeSessionId: String,
    @SerializedName("status") val status: SessionStatus,
    @SerializedName("location") val location: LocationModel,
    @SerializedName("evseUid") val evseUid: String,
    @SerializedName("paymentMethod") val paymentMethod: PaymentMethodModel?,
    @SerializedName("startTime") val startTime: String,
    @SerializedName("endTime") val endTime: String?,
    @SerializedName("retailCostInclVat") val retailCostInclVat: Double?,
    @SerializedName("currency") val currency: Currency?,
    @SerializedName("energyInKwh") val energyInKwh: Double,
    @SerializedName("prioritySessionEnabled") val prioritySessionEnabled: Boolean,
    @SerializedName("hasMoreDetails") val hasMoreDetails: Boolean,
    @SerializedName("vatPercentage") val vatPercentage: Double?
) : Parcelable {

    /**
     * Reads each field in exactly the sequence writeToParcel emits. endTime uses a plain nullable
     * read because writeString accepts null, while the nested creators each consume their own part
     * of the stream.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        SessionStatus.CREATOR.createFromParcel(parcel),
        LocationModel.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            PaymentMethodModel.CREATOR.createFromParcel(parcel)
        },
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readDouble()
        },
        parcel.readSerializable() as Currency?,
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readDouble()
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(chargeSessionId)
            status.writeToParcel(this, flags)
            location.writeToParcel(this, flags)
            writeString(evseUid)
            // A 1 flag is written before the nested payment model so the reader knows to call its
            // creator.
            if (paymentMethod == null) {
                writeInt(0)
            } else {
                writeInt(1)
                paymentMethod.writeToParcel(this, flags)
            }
            writeString(startTime)
            writeString(endTime)
            if (retailCostInclVat == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(retailCostInclVat)
            }
            writeSerializable(currency)
            writeDouble(energyInKwh)
            // Booleans become 1 or 0 and are read back as readInt() != 0.
            writeInt(if (prioritySessionEnabled) 1 else 0)
            writeInt(if (hasMoreDetails) 1 else 0)
            if (vatPercentage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(vatPercentage)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SessionHistoryModel> {
        override fun createFromParcel(parcel: Parcel): SessionHistoryModel {
            return SessionHistoryModel(parcel)
        }

        override fun newArray(size: Int): Array<SessionHistoryModel?> {
            return arrayOfNulls(size)
        }
    }

}
