/*
 * Carries the single required showExport navigation argument and converts it to and from a Bundle
 * or a SavedStateHandle. Both readers throw IllegalArgumentException when the key is absent, since
 * no default is declared. The SavedStateHandle reader also throws when a null is stored under the
 * key. The key string matches the one SessionsOptionsViewModel reads.
 */
package com.cynoria.charge.assist.ui.sessions

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SessionsOptionsFragmentArgs(
  val showExport: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("showExport", this.showExport)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SessionsOptionsFragmentArgs {
      bundle.classLoader = SessionsOptionsFragmentArgs::class.java.classLoader
      val __showExport : Boolean
      if (bundle.containsKey("showExport")) {
        __showExport = bundle.getBoolean("showExport")
      } else {
        throw IllegalArgumentException("Required argument \"showExport\" is missing and does not have an android:defaultValue")
      }
      return SessionsOptionsFragmentArgs(__showExport)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SessionsOptionsFragmentArgs {
      val __showExport : Boolean?
      if (savedStateHandle.contains("showExport")) {
        __showExport = savedStateHandle["showExport"]
        // A Boolean argument cannot be null, so a stored null is rejected rather than passed on.
        if (__showExport == null) {
          throw IllegalArgumentException("Argument \"showExport\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"showExport\" is missing and does not have an android:defaultValue")
      }
      return SessionsOptionsFragmentArgs(__showExport)
    }
  }
}
