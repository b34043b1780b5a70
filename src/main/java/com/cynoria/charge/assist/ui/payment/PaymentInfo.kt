/*
 * Holds the currency, payment type, method ID and optional energy, flat and time prices, and
 * implements Parcelable by hand.
 */
package com.cynoria.charge.assist.ui.payment

import android.os.Parcel
import android.os.Parcelable
import com.cynoria.charge.assist.models.enums.PaymentType

data class PaymentInfo(
    val currency: String,
    val type: PaymentType,
    val paymentMethodId: String?,
    val energyPrice: Double? = null,
    val flatPrice: Double? = null,
    val timePrice: Double? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(currency)
        writeString(type.name)
        writeString(paymentMethodId)

        // Each optional price is written as an int flag followed by the double when present, or as
        // 0 alone when absent; for example, a null flatPrice writes just 0. createFromParcel must
        // read the fields in this exact order.
        energyPrice?.let {
            writeInt(1)
            writeDouble(it)
        } ?: writeInt(0)

        flatPrice?.let {
            writeInt(1)
            writeDouble(it)
        } ?: writeInt(0)

        timePrice?.let {
            writeInt(1)
            writeDouble(it)
        } ?: writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentInfo> {
        /**
         * Reads the fields in write order. The type is restored by enum name, so valueOf throws on
         * an unknown name. Currency is never null because its property type is non-null.
         */
        override fun createFromParcel(parcel: Parcel): PaymentInfo = with(parcel) {
            PaymentInfo(
                currency = readString()!!,
                type = PaymentType.valueOf(readString()!!),
                paymentMethodId = readString(),
                energyPrice = if (readInt() == 0) null else readDouble(),
                flatPrice = if (readInt() == 0) null else readDouble(),
                timePrice = if (readInt() == 0) null else readDouble()
            )
        }

        override fun newArray(size: Int): Array<PaymentInfo?> = arrayOfNulls(size)
    }
}
