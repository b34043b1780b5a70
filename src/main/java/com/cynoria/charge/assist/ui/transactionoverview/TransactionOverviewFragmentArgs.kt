/*
 * Carries the one boolean navigation argument, haveEvSessions, to the transaction overview screen.
 * toBundle writes it under the key "haveEvSessions", and both readers look up that same key, so
 * the key must stay identical everywhere. Either reader throws IllegalArgumentException when the
 * key is absent, because the argument has no default.
 */
package com.cynoria.charge.assist.ui.transactionoverview

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class TransactionOverviewFragmentArgs(
  val haveEvSessions: Boolean
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("haveEvSessions", this.haveEvSessions)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TransactionOverviewFragmentArgs {
      // The class loader is set before reading so stored values resolve against this app's
      // classes.
      bundle.setClassLoader(TransactionOverviewFragmentArgs::class.java.classLoader)
      val __haveEvSessions : Boolean
      if (bundle.containsKey("haveEvSessions")) {
        __haveEvSessions = bundle.getBoolean("haveEvSessions")
      } else {
        throw IllegalArgumentException("Required argument \"haveEvSessions\" is missing and does not have an android:defaultValue")
      }
      return TransactionOverviewFragmentArgs(__haveEvSessions)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
    TransactionOverviewFragmentArgs {
      val __haveEvSessions : Boolean?
      if (savedStateHandle.contains("haveEvSessions")) {
        __haveEvSessions = savedStateHandle["haveEvSessions"]
        // The handle holds untyped values, so a present but null entry is rejected instead of
        // becoming false.
        if (__haveEvSessions == null) {
          throw IllegalArgumentException("Argument \"haveEvSessions\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haveEvSessions\" is missing and does not have an android:defaultValue")
      }
      return TransactionOverviewFragmentArgs(__haveEvSessions)
    }
  }
}
