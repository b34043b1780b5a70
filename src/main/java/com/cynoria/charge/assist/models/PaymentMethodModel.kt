/*
 * Holds a stored payment method that arrives from JSON through the Gson field names and moves
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and CREATOR.createFromParcel reads them back in that same order. Any field that is added,
 * removed or moved must change both methods together. Nullable Boolean and enum fields are written
 * as a presence flag followed by the value. Plain nullable strings and the date rely on Parcel's
 * own null handling.
 */
package com.cynoria.charge.assist.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cynoria.charge.assist.models.enums.PaymentCardStatus
import com.cynoria.charge.assist.models.enums.PaymentType
import java.util.Date

data class PaymentMethodModel(
    @SerializedName("id")
    val id: String,
    @SerializedName("cardAlias")
    val cardAlias: String?,
    @SerializedName("type")
    val type: PaymentType,
    @SerializedName("chargeCardIssuer")
    val chargeCardIssuer: String?,
    @SerializedName("cardHint")
    val cardHint: String?,
    @SerializedName("cardShortHint")
    val cardShortHint: String?,
    @SerializedName("cardExpiryHint")
    val cardExpiryHint: String?,
    @SerializedName("isCompatible")
    val isCompatible: Boolean?,
    @SerializedName("verificationStatus")
    val verificationStatus: PaymentCardStatus?,
    @SerializedName("isVidMapped")
    val isVidMapped: Boolean,
    @SerializedName("isAccountPaymentMethod")
    val isAccountPaymentMethod: Boolean,
    @SerializedName("driverName")
    val driverName: String?,
    @SerializedName("expirationDate")
    val expirationDate: Date?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PaymentMethodModel> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodModel {
            // Each read must match writeToParcel's order exactly. Because of the !! on id and
            // type, and valueOf on type, an unknown type name throws IllegalArgumentException.
            return PaymentMethodModel(
                id = parcel.readString()!!,
                cardAlias = parcel.readString(),
                type = PaymentType.valueOf(parcel.readString()!!),
                chargeCardIssuer = parcel.readString(),
                cardHint = parcel.readString(),
                cardShortHint = parcel.readString(),
                cardExpiryHint = parcel.readString(),
                isCompatible = when (parcel.readInt()) { // read is compatible
                    // A leading 0 means null. Otherwise a second int follows, and any nonzero
                    // value reads as true, so the pair 1,0 gives false.
                    0 -> null
                    else -> (parcel.readInt() != 0)
                },
                verificationStatus = when (parcel.readInt()) { // read verification status
                    // A flag of 0 means no status was written. Otherwise the enum name string
                    // follows, and valueOf turns it back into the constant.
                    0 -> null
                    else -> PaymentCardStatus.valueOf(parcel.readString()!!)
                },
                isVidMapped = (parcel.readInt() != 0),
                isAccountPaymentMethod = (parcel.readInt() != 0),
                driverName = parcel.readString(),
                expirationDate = parcel.readSerializable() as Date?
            )
        }

        override fun newArray(size: Int): Array<PaymentMethodModel?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Returns true only for PaymentType.CHARGE_CARD and false for every other type.
     */
    fun isChargeCard() = this.type == PaymentType.CHARGE_CARD

    override fun describeContents(): Int = 0

    /**
     * This write order is the contract that createFromParcel reads back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.cardAlias)
        out.writeString(this.type.name)
        out.writeString(this.chargeCardIssuer)
        out.writeString(this.cardHint)
        out.writeString(this.cardShortHint)
        out.writeString(this.cardExpiryHint)
        // Writes 0 for null, or 1 followed by 1 or 0 for the value. For example, true is written
        // as the pair 1,1.
        when (this.isCompatible) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(if (this.isCompatible) 1 else 0)
            }
        }
        // The status is stored by its enum name rather than its ordinal, so reading it back needs
        // PaymentCardStatus to keep that name.
        when (this.verificationStatus) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeString(this.verificationStatus.name)
            }
        }
        out.writeInt(if (this.isVidMapped) 1 else 0)
        out.writeInt(if (this.isAccountPaymentMethod) 1 else 0)
        out.writeString(this.driverName)
        // The Date goes through Java serialization and is cast back to Date? on read, which also
        // carries a null value.
        out.writeSerializable(this.expirationDate)
    }
}
