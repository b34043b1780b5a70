/*
 * Carries the single required paymentId navigation argument and converts it to and from a Bundle
 * or a SavedStateHandle under the key "paymentId". Both readers throw IllegalArgumentException
 * when the key is missing or holds null. As a result, every instance built from them has a
 * non-null id.
 */
package com.cynoria.charge.assist.ui.plugandcharge

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PlugAndChargeSettingsFragmentArgs(
  val paymentId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("paymentId", this.paymentId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PlugAndChargeSettingsFragmentArgs {
      // The loader is set before reading, so the bundle unparcels its values with this class's
      // loader.
      bundle.setClassLoader(PlugAndChargeSettingsFragmentArgs::class.java.classLoader)
      val __paymentId : String?
      if (bundle.containsKey("paymentId")) {
        __paymentId = bundle.getString("paymentId")
        if (__paymentId == null) {
          throw IllegalArgumentException("Argument \"paymentId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"paymentId\" is missing and does not have an android:defaultValue")
      }
      return PlugAndChargeSettingsFragmentArgs(__paymentId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        PlugAndChargeSettingsFragmentArgs {
      // This mirrors fromBundle, but the value comes from the handle's map and no class loader is
      // needed.
      val __paymentId : String?
      if (savedStateHandle.contains("paymentId")) {
        __paymentId = savedStateHandle["paymentId"]
        if (__paymentId == null) {
          throw IllegalArgumentException("Argument \"paymentId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"paymentId\" is missing and does not have an android:defaultValue")
      }
      return PlugAndChargeSettingsFragmentArgs(__paymentId)
    }
  }
}
