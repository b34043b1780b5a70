/*
 * Carries the one required navigation argument, locationId, and moves it to and from a Bundle or a
 * SavedStateHandle under the key "locationId". Both readers throw IllegalArgumentException when
 * the key is absent and also when it is present with a null value. A built instance therefore
 * always holds a non-null id.
 */
package com.cynoria.charge.assist.ui.supportedpayments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class SupportedPaymentsFragmentArgs(
  val locationId: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("locationId", this.locationId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SupportedPaymentsFragmentArgs {
      bundle.setClassLoader(SupportedPaymentsFragmentArgs::class.java.classLoader)
      val __locationId : String?
      if (bundle.containsKey("locationId")) {
        __locationId = bundle.getString("locationId")
        if (__locationId == null) {
          throw IllegalArgumentException("Argument \"locationId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"locationId\" is missing and does not have an android:defaultValue")
      }
      return SupportedPaymentsFragmentArgs(__locationId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SupportedPaymentsFragmentArgs {
      val __locationId : String?
      if (savedStateHandle.contains("locationId")) {
        // This key has to match the one SupportedPaymentsViewModel reads from its own
        // SavedStateHandle.
        __locationId = savedStateHandle["locationId"]
        if (__locationId == null) {
          throw IllegalArgumentException("Argument \"locationId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"locationId\" is missing and does not have an android:defaultValue")
      }
      return SupportedPaymentsFragmentArgs(__locationId)
    }
  }
}
