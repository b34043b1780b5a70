/*
 * Converts the optional ChargerPaymentInfo navigation argument between a Bundle, a
 * SavedStateHandle and this typed holder under the "paymentInfo" key.
 */
package com.cynoria.charge.assist.ui.payment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.cynoria.charge.assist.ui.session.detail.ChargerPaymentInfo
import java.io.Serializable

data class PaymentAddFragmentArgs(
    val paymentInfo: ChargerPaymentInfo? = null,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried first. If ChargerPaymentInfo implements neither interface, the key
        // is left out, and fromBundle then reads it back as null.
        if (Parcelable::class.java.isAssignableFrom(ChargerPaymentInfo::class.java)) {
            result.putParcelable("paymentInfo", this.paymentInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ChargerPaymentInfo::class.java)) {
            result.putSerializable("paymentInfo", this.paymentInfo as Serializable?)
        }
        return result
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentAddFragmentArgs {
            // Uses this class's loader so that the stored parcelable or serializable value can be
            // unmarshalled into app classes.
            bundle.classLoader = PaymentAddFragmentArgs::class.java.classLoader
            val __paymentInfo : ChargerPaymentInfo?
            if (bundle.containsKey("paymentInfo")) {
                // A present key with an unsupported argument type throws instead of returning
                // null, while an absent key yields null.
                if (Parcelable::class.java.isAssignableFrom(ChargerPaymentInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(ChargerPaymentInfo::class.java)) {
                    __paymentInfo = bundle.get("paymentInfo") as ChargerPaymentInfo?
                } else {
                    throw UnsupportedOperationException(ChargerPaymentInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __paymentInfo = null
            }
            return PaymentAddFragmentArgs(paymentInfo = __paymentInfo)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PaymentAddFragmentArgs {
            val __paymentInfo : ChargerPaymentInfo?
            if (savedStateHandle.contains("paymentInfo")) {
                __paymentInfo = savedStateHandle["paymentInfo"]
            } else {
                __paymentInfo = null
            }
            return PaymentAddFragmentArgs(paymentInfo = __paymentInfo)
        }
    }
}
