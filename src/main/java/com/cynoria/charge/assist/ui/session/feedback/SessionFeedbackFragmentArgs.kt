/*
 * Carries the two arguments of the session feedback screen, a session id and whether the rating is
 * positive, and converts them to and from a Bundle or a SavedStateHandle under the keys
 * "sessionId" and "isPositiveRating". toBundle writes both keys. fromBundle and
 * fromSavedStateHandle read them back and throw IllegalArgumentException when a key is absent or
 * the id is null, so a returned instance always holds both values. The key strings must stay equal
 * to the property names, because SessionFeedbackViewModel looks them up by those names.
 */
package com.cynoria.charge.assist.ui.session.feedback

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class SessionFeedbackFragmentArgs(
  val sessionId: String,
  val isPositiveRating: Boolean
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("sessionId", this.sessionId)
    result.putBoolean("isPositiveRating", this.isPositiveRating)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SessionFeedbackFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any read, so values the
      // bundle unparcels resolve against the app's classes.
      bundle.setClassLoader(SessionFeedbackFragmentArgs::class.java.classLoader)
      val __sessionId : String?
      if (bundle.containsKey("sessionId")) {
        __sessionId = bundle.getString("sessionId")
        if (__sessionId == null) {
          throw IllegalArgumentException("Argument \"sessionId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sessionId\" is missing and does not have an android:defaultValue")
      }
      val __isPositiveRating : Boolean
      if (bundle.containsKey("isPositiveRating")) {
        // getBoolean returns false for a missing key, so the containsKey check above is what makes
        // this argument required instead of silently false.
        __isPositiveRating = bundle.getBoolean("isPositiveRating")
      } else {
        throw IllegalArgumentException("Required argument \"isPositiveRating\" is missing and does not have an android:defaultValue")
      }
      return SessionFeedbackFragmentArgs(__sessionId, __isPositiveRating)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SessionFeedbackFragmentArgs {
      val __sessionId : String?
      if (savedStateHandle.contains("sessionId")) {
        __sessionId = savedStateHandle["sessionId"]
        if (__sessionId == null) {
          throw IllegalArgumentException("Argument \"sessionId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sessionId\" is missing and does not have an android:defaultValue")
      }
      // Nullable here, unlike in fromBundle, because the handle can hold a null under the key; the
      // check below turns that case into an error.
      val __isPositiveRating : Boolean?
      if (savedStateHandle.contains("isPositiveRating")) {
        __isPositiveRating = savedStateHandle["isPositiveRating"]
        if (__isPositiveRating == null) {
          throw IllegalArgumentException("Argument \"isPositiveRating\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isPositiveRating\" is missing and does not have an android:defaultValue")
      }
      return SessionFeedbackFragmentArgs(__sessionId, __isPositiveRating)
    }
  }
}
