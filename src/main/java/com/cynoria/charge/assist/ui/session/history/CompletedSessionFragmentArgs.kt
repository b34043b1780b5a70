/*
 * Holds the navigation arguments for the completed-session screen and converts them to and from a
 * Bundle or a SavedStateHandle. toBundle writes each property under a key equal to its name, and
 * both factory methods read the same keys back, so the key strings must match across all three
 * methods. locationId, evseId and sessionId are required and may not be null. When absent,
 * isPushed defaults to false, showFeedback to true and sessionHistory to null, matching the
 * constructor defaults.
 */
package com.cynoria.charge.assist.ui.session.history

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.cynoria.charge.assist.models.SessionHistoryModel
import java.io.Serializable

data class CompletedSessionFragmentArgs(
  val locationId: String,
  val evseId: String,
  val sessionId: String,
  val isPushed: Boolean = false,
  val showFeedback: Boolean = true,
  val sessionHistory: SessionHistoryModel? = null
) : NavArgs {
  /**
   * If SessionHistoryModel implements neither Parcelable nor Serializable, sessionHistory is left
   * out of the bundle, and fromBundle then reads it back as null.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("locationId", this.locationId)
    result.putString("evseId", this.evseId)
    result.putString("sessionId", this.sessionId)
    result.putBoolean("isPushed", this.isPushed)
    result.putBoolean("showFeedback", this.showFeedback)
    // The check is on the class, not the value, and Parcelable is tried first, so a model
    // implementing both interfaces is stored as a parcelable; a null sessionHistory is still
    // written under its key.
    if (Parcelable::class.java.isAssignableFrom(SessionHistoryModel::class.java)) {
      result.putParcelable("sessionHistory", this.sessionHistory as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SessionHistoryModel::class.java)) {
      result.putSerializable("sessionHistory", this.sessionHistory as Serializable?)
    }

    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CompletedSessionFragmentArgs {
      // Setting the class loader lets the bundle unmarshal SessionHistoryModel with the app's
      // classes when it reads that value.
      bundle.classLoader = CompletedSessionFragmentArgs::class.java.classLoader
      val locationId: String?
      if (bundle.containsKey("locationId")) {
        locationId = bundle.getString("locationId")
        // A key that is present but holds null is rejected, not replaced with a default.
        if (locationId == null) {
          throw IllegalArgumentException("Argument \"locationId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"locationId\" is missing and does not have an android:defaultValue")
      }

      val evseId: String?
      if (bundle.containsKey("evseId")) {
        evseId = bundle.getString("evseId")
        if (evseId == null) {
          throw IllegalArgumentException("Argument \"evseId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"evseId\" is missing and does not have an android:defaultValue")
      }

      val sessionId: String?
      if (bundle.containsKey("sessionId")) {
        sessionId = bundle.getString("sessionId")
        if (sessionId == null) {
          throw IllegalArgumentException("Argument \"sessionId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sessionId\" is missing and does not have an android:defaultValue")
      }

      val isPushed: Boolean
      // Bundle.getBoolean returns false rather than throwing when the stored value is not a
      // Boolean.
      if (bundle.containsKey("isPushed")) {
        isPushed = bundle.getBoolean("isPushed")
      } else {
        isPushed = false
      }

      val showFeedback: Boolean
      if (bundle.containsKey("showFeedback")) {
        showFeedback = bundle.getBoolean("showFeedback")
      } else {
        showFeedback = true
      }

      val sessionHistory: SessionHistoryModel?
      if (bundle.containsKey("sessionHistory")) {
        // This is checked only when the key is present, so a bundle without sessionHistory never
        // throws here.
        if (!Parcelable::class.java.isAssignableFrom(SessionHistoryModel::class.java) && !Serializable::class.java.isAssignableFrom(
            SessionHistoryModel::class.java
          )
        ) {
          throw UnsupportedOperationException(SessionHistoryModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // The cast allows null, so a key stored with a null value gives a null sessionHistory
        // instead of an error.
        sessionHistory = bundle.get("sessionHistory") as SessionHistoryModel?
      } else {
        sessionHistory = null
      }

      return CompletedSessionFragmentArgs(locationId, evseId, sessionId, isPushed, showFeedback, sessionHistory)
    }

    /**
     * Uses the same keys and defaults as fromBundle, but here a boolean key that is present with a
     * null value throws instead of reading as false, and sessionHistory gets no Parcelable or
     * Serializable check.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CompletedSessionFragmentArgs {
      val locationId: String?
      if (savedStateHandle.contains("locationId")) {
        // A value of another type fails this cast with ClassCastException before the null check is
        // reached.
        locationId = savedStateHandle.get("locationId") as String?
        if (locationId == null) {
          throw IllegalArgumentException("Argument \"locationId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"locationId\" is missing and does not have an android:defaultValue")
      }

      val evseId: String?
      if (savedStateHandle.contains("evseId")) {
        evseId = savedStateHandle.get("evseId") as String?
        if (evseId == null) {
          throw IllegalArgumentException("Argument \"evseId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"evseId\" is missing and does not have an android:defaultValue")
      }

      val sessionId: String?
      if (savedStateHandle.contains("sessionId")) {
        sessionId = savedStateHandle.get("sessionId") as String?
        if (sessionId == null) {
          throw IllegalArgumentException("Argument \"sessionId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sessionId\" is missing and does not have an android:defaultValue")
      }

      val isPushed: Boolean
      if (savedStateHandle.contains("isPushed")) {
        // For example, isPushed stored as null throws, while a missing isPushed gives false.
        val pushedValue = savedStateHandle.get("isPushed") as Boolean?
        if (pushedValue == null) {
          throw IllegalArgumentException("Argument \"isPushed\" of type boolean does not support null values")
        }

        isPushed = pushedValue
      } else {
        isPushed = false
      }

      val showFeedback: Boolean
      if (savedStateHandle.contains("showFeedback")) {
        val feedbackValue = savedStateHandle.get("showFeedback") as Boolean?
        if (feedbackValue == null) {
          throw IllegalArgumentException("Argument \"showFeedback\" of type boolean does not support null values")
        }

        showFeedback = feedbackValue
      } else {
        showFeedback = true
      }

      val sessionHistory: SessionHistoryModel?
      if (savedStateHandle.contains("sessionHistory")) {
        // A null value under this key yields null, the same as when the key is missing.
        sessionHistory = savedStateHandle.get("sessionHistory") as SessionHistoryModel?
      } else {
        sessionHistory = null
      }

      // Positional arguments must follow the constructor's parameter order, since the two booleans
      // could be swapped without a type error.
      return CompletedSessionFragmentArgs(locationId, evseId, sessionId, isPushed, showFeedback, sessionHistory)
    }
  }
}
