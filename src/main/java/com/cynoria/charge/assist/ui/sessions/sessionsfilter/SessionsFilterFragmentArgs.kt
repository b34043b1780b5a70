/*
 * Carries the required sessionFilter navigation argument into the sessions filter screen, and
 * reads it back out of a Bundle or a SavedStateHandle. The Bundle method used depends on whether
 * SessionsFilter implements Parcelable or Serializable, checked by reflection at runtime. When it
 * implements neither, both toBundle and fromBundle throw UnsupportedOperationException. A missing
 * or null value is rejected with IllegalArgumentException, since the argument has no default.
 */
package com.cynoria.charge.assist.ui.sessions.sessionsfilter

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.cynoria.charge.assist.utils.SessionsFilter
import java.io.Serializable

data class SessionsFilterFragmentArgs(
  val sessionFilter: SessionsFilter
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type implementing both interfaces is stored as a
    // Parcelable under the key "sessionFilter".
    if (Parcelable::class.java.isAssignableFrom(SessionsFilter::class.java)) {
      result.putParcelable("sessionFilter", this.sessionFilter as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SessionsFilter::class.java)) {
      result.putSerializable("sessionFilter", this.sessionFilter as Serializable)
    } else {
      throw UnsupportedOperationException(SessionsFilter::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SessionsFilterFragmentArgs {
      // The class loader is set before reading so that the stored SessionsFilter class can be
      // resolved when the Bundle is unparceled.
      bundle.setClassLoader(SessionsFilterFragmentArgs::class.java.classLoader)
      val __sessionFilter : SessionsFilter?
      if (bundle.containsKey("sessionFilter")) {
        if (Parcelable::class.java.isAssignableFrom(SessionsFilter::class.java) ||
            Serializable::class.java.isAssignableFrom(SessionsFilter::class.java)) {
          __sessionFilter = bundle.get("sessionFilter") as SessionsFilter?
        } else {
          throw UnsupportedOperationException(SessionsFilter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__sessionFilter == null) {
          throw IllegalArgumentException("Argument \"sessionFilter\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sessionFilter\" is missing and does not have an android:defaultValue")
      }
      return SessionsFilterFragmentArgs(__sessionFilter)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SessionsFilterFragmentArgs {
      val __sessionFilter : SessionsFilter?
      if (savedStateHandle.contains("sessionFilter")) {
        // This read does not repeat the Parcelable or Serializable check; only presence and
        // non-null are enforced.
        __sessionFilter = savedStateHandle["sessionFilter"]
        if (__sessionFilter == null) {
          throw IllegalArgumentException("Argument \"sessionFilter\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sessionFilter\" is missing and does not have an android:defaultValue")
      }
      return SessionsFilterFragmentArgs(__sessionFilter)
    }
  }
}
