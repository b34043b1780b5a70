/*
 * Carries a charger's location and EVSE ids, two payment flags and a list of PaymentInfo through
 * an Android Parcel. writeToParcel and createFromParcel must keep the same order: two strings, two
 * flag ints, a count, then each PaymentInfo written and read by its own parcel code.
 */
package com.cynoria.charge.assist.ui.session.detail

import android.os.Parcel
import android.os.Parcelable
import com.cynoria.charge.assist.ui.payment.PaymentInfo

data class ChargerPaymentInfo(
    val locationId: String,
    val evseId: String,

    val isMobileChargeOnly: Boolean,
    val directPayAvailable: Boolean,

    val paymentInfos: List<PaymentInfo>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationId)
        parcel.writeString(evseId)

        // Booleans are stored as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (isMobileChargeOnly) 1 else 0)
        parcel.writeInt(if (directPayAvailable) 1 else 0)

        // The count goes first so the reader knows how many records follow; for example, 2 options
        // write 2, then two records.
        parcel.writeInt(paymentInfos.size)
        paymentInfos.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ChargerPaymentInfo> {
        override fun createFromParcel(parcel: Parcel): ChargerPaymentInfo {
            // The !! throws if the parcel holds a null string at this position.
            val locationId = parcel.readString()!!
            val evseId = parcel.readString()!!

            val isMobileChargeOnly = parcel.readInt() != 0
            val directPayAvailable = parcel.readInt() != 0

            val paymentInfosCount = parcel.readInt()
            val paymentInfos = mutableListOf<PaymentInfo>()
            repeat(paymentInfosCount) {
                paymentInfos.add(PaymentInfo.CREATOR.createFromParcel(parcel))
            }

            return ChargerPaymentInfo(
                locationId,
                evseId,
                isMobileChargeOnly,
                directPayAvailable,
                paymentInfos
            )
        }

        override fun newArray(size: Int): Array<ChargerPaymentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
