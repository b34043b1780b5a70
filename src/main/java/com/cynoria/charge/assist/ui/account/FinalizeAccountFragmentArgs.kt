/*
 * Converts the finalize-account screen's single required url argument between a Bundle or
 * SavedStateHandle and a typed object. Both factories fail with IllegalArgumentException, one
 * message for a missing key and another for a key holding null.
 */
package com.cynoria.charge.assist.ui.account

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the finalize-account screen; url is required and has no default.
 */
data class FinalizeAccountFragmentArgs(
  val url: String
) : NavArgs {
  /**
   * Writes only the "url" key, the key both factories read, so a bundle made here round-trips
   * through fromBundle.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("url", this.url)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FinalizeAccountFragmentArgs {
      // Gives the bundle this class's loader before any value is read from it.
      bundle.setClassLoader(FinalizeAccountFragmentArgs::class.java.classLoader)
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        // A key that is present but holds null fails here, apart from the missing-key case below;
        // an empty string passes both checks.
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      return FinalizeAccountFragmentArgs(__url)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FinalizeAccountFragmentArgs {
      val __url : String?
      if (savedStateHandle.contains("url")) {
        __url = savedStateHandle["url"]
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      return FinalizeAccountFragmentArgs(__url)
    }
  }
}
