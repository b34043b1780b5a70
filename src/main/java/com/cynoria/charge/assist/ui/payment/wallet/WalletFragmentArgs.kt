/*
 * Carries the wallet screen's optional payment info, stored under the key "paymentInfo", to and
 * from a Bundle or SavedStateHandle.
 */
package com.cynoria.charge.assist.ui.payment.wallet

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.cynoria.charge.assist.ui.session.detail.ChargerPaymentInfo
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class WalletFragmentArgs(
  val paymentInfo: ChargerPaymentInfo? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The class checks choose putParcelable or putSerializable. If ChargerPaymentInfo is neither,
    // the key is never written, so fromBundle later yields null.
    if (Parcelable::class.java.isAssignableFrom(ChargerPaymentInfo::class.java)) {
      result.putParcelable("paymentInfo", this.paymentInfo as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ChargerPaymentInfo::class.java)) {
      result.putSerializable("paymentInfo", this.paymentInfo as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromBundle(bundle: Bundle): WalletFragmentArgs {
      // Gives the Bundle this class loader so it can unmarshal ChargerPaymentInfo when the value
      // is read.
      bundle.classLoader = WalletFragmentArgs::class.java.classLoader
      val __paymentInfo : ChargerPaymentInfo?
      if (bundle.containsKey("paymentInfo")) {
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
      return WalletFragmentArgs(__paymentInfo)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WalletFragmentArgs {
      val __paymentInfo : ChargerPaymentInfo?
      if (savedStateHandle.contains("paymentInfo")) {
        __paymentInfo = savedStateHandle.get<ChargerPaymentInfo?>("paymentInfo")
      } else {
        __paymentInfo = null
      }
      return WalletFragmentArgs(__paymentInfo)
    }
  }
}
