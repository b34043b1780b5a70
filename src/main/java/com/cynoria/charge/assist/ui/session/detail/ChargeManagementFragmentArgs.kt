/*
 * Carries the seven navigation arguments of the charge management screen and turns them into a
 * Bundle or rebuilds them from a Bundle or a SavedStateHandle. toBundle writes each property under
 * a key equal to its name, and both readers look up those same keys, so renaming a key in one
 * place breaks the round trip. locationId and evseId are required and must be non-null. The other
 * arguments fall back to null or false when their key is absent. The two readers differ on
 * booleans: the handle path rejects a stored null, while the bundle path never sees one.
 */
package com.cynoria.charge.assist.ui.session.detail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ChargeManagementFragmentArgs(
  val locationId: String,
  val evseId: String,
  val sessionId: String? = null,
  val isPushed: Boolean = false,
  val shouldAutoStart: Boolean = false,
  val connectorId: String? = null,
  val isPnCAvailable: Boolean = false
) : NavArgs {
  /**
   * Null strings are still written with putString, so the key exists afterwards and fromBundle
   * reads the null back as null instead of treating it as missing.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("locationId", this.locationId)
    result.putString("evseId", this.evseId)
    result.putString("sessionId", this.sessionId)
    result.putBoolean("isPushed", this.isPushed)
    result.putBoolean("shouldAutoStart", this.shouldAutoStart)
    result.putString("connectorId", this.connectorId)
    result.putBoolean("isPnCAvailable", this.isPnCAvailable)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChargeManagementFragmentArgs {
      // The class loader is set before any read so that values the bundle unparcels resolve
      // against this class's loader.
      bundle.setClassLoader(ChargeManagementFragmentArgs::class.java.classLoader)
      // Required argument: an absent key and a key that holds null both throw
      // IllegalArgumentException, so a caller must always supply a real string.
      val __locationId : String?
      if (bundle.containsKey("locationId")) {
        __locationId = bundle.getString("locationId")
        if (__locationId == null) {
          throw IllegalArgumentException("Argument \"locationId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"locationId\" is missing and does not have an android:defaultValue")
      }
      val __evseId : String?
      if (bundle.containsKey("evseId")) {
        __evseId = bundle.getString("evseId")
        if (__evseId == null) {
          throw IllegalArgumentException("Argument \"evseId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"evseId\" is missing and does not have an android:defaultValue")
      }
      // Optional string: an absent key and a stored null both end as null, so the two cases cannot
      // be told apart afterwards.
      val __sessionId : String?
      if (bundle.containsKey("sessionId")) {
        __sessionId = bundle.getString("sessionId")
      } else {
        __sessionId = null
      }
      // getBoolean cannot return null, and it falls back to false when the stored value is not a
      // boolean. For example, a missing isPushed gives false and a stored true gives true.
      val __isPushed : Boolean
      if (bundle.containsKey("isPushed")) {
        __isPushed = bundle.getBoolean("isPushed")
      } else {
        __isPushed = false
      }
      val __shouldAutoStart : Boolean
      if (bundle.containsKey("shouldAutoStart")) {
        __shouldAutoStart = bundle.getBoolean("shouldAutoStart")
      } else {
        __shouldAutoStart = false
      }
      val __connectorId : String?
      if (bundle.containsKey("connectorId")) {
        __connectorId = bundle.getString("connectorId")
      } else {
        __connectorId = null
      }
      val __isPnCAvailable : Boolean
      if (bundle.containsKey("isPnCAvailable")) {
        __isPnCAvailable = bundle.getBoolean("isPnCAvailable")
      } else {
        __isPnCAvailable = false
      }
      return ChargeManagementFragmentArgs(__locationId, __evseId, __sessionId, __isPushed, __shouldAutoStart, __connectorId, __isPnCAvailable)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChargeManagementFragmentArgs {
      val __locationId : String?
      if (savedStateHandle.contains("locationId")) {
        __locationId = savedStateHandle["locationId"]
        if (__locationId == null) {
          throw IllegalArgumentException("Argument \"locationId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"locationId\" is missing and does not have an android:defaultValue")
      }
      val __evseId : String?
      if (savedStateHandle.contains("evseId")) {
        __evseId = savedStateHandle["evseId"]
        if (__evseId == null) {
          throw IllegalArgumentException("Argument \"evseId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"evseId\" is missing and does not have an android:defaultValue")
      }
      val __sessionId : String?
      if (savedStateHandle.contains("sessionId")) {
        __sessionId = savedStateHandle["sessionId"]
      } else {
        __sessionId = null
      }
      // This is declared nullable because the handle can hold a null. A present key with a null
      // value throws instead of defaulting to false, while an absent key still gives false.
      val __isPushed : Boolean?
      if (savedStateHandle.contains("isPushed")) {
        __isPushed = savedStateHandle["isPushed"]
        if (__isPushed == null) {
          throw IllegalArgumentException("Argument \"isPushed\" of type boolean does not support null values")
        }
      } else {
        __isPushed = false
      }
      val __shouldAutoStart : Boolean?
      if (savedStateHandle.contains("shouldAutoStart")) {
        __shouldAutoStart = savedStateHandle["shouldAutoStart"]
        if (__shouldAutoStart == null) {
          throw IllegalArgumentException("Argument \"shouldAutoStart\" of type boolean does not support null values")
        }
      } else {
        __shouldAutoStart = false
      }
      val __connectorId : String?
      if (savedStateHandle.contains("connectorId")) {
        __connectorId = savedStateHandle["connectorId"]
      } else {
        __connectorId = null
      }
      val __isPnCAvailable : Boolean?
      if (savedStateHandle.contains("isPnCAvailable")) {
        __isPnCAvailable = savedStateHandle["isPnCAvailable"]
        if (__isPnCAvailable == null) {
          throw IllegalArgumentException("Argument \"isPnCAvailable\" of type boolean does not support null values")
        }
      } else {
        __isPnCAvailable = false
      }
      return ChargeManagementFragmentArgs(__locationId, __evseId, __sessionId, __isPushed, __shouldAutoStart, __connectorId, __isPnCAvailable)
    }
  }
}
