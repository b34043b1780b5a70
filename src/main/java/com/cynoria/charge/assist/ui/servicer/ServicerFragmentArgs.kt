/*
 * Carries the single required Servicer argument for the servicer screen in and out of a Bundle or
 * SavedStateHandle under the key "servicer". toBundle chooses putParcelable or putSerializable by
 * checking at runtime which interface Servicer implements. fromBundle and fromSavedStateHandle
 * read the same key back and throw IllegalArgumentException when it is missing or holds null. The
 * key string must be identical in all three methods, or a value written by one will not be found
 * by the others.
 */
package com.cynoria.charge.assist.ui.servicer

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class ServicerFragmentArgs(
  val servicer: Servicer
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a Servicer type implementing both interfaces is always
    // stored as a Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Servicer::class.java)) {
      result.putParcelable("servicer", this.servicer as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Servicer::class.java)) {
      result.putSerializable("servicer", this.servicer as Serializable)
    } else {
      throw UnsupportedOperationException(Servicer::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ServicerFragmentArgs {
      // Setting the class loader lets a parcelled Servicer be rebuilt with this app's classes when
      // the bundle is read.
      bundle.setClassLoader(ServicerFragmentArgs::class.java.classLoader)
      val __servicer : Servicer?
      if (bundle.containsKey("servicer")) {
        if (Parcelable::class.java.isAssignableFrom(Servicer::class.java) ||
            Serializable::class.java.isAssignableFrom(Servicer::class.java)) {
          __servicer = bundle.get("servicer") as Servicer?
        } else {
          throw UnsupportedOperationException(Servicer::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__servicer == null) {
          throw IllegalArgumentException("Argument \"servicer\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"servicer\" is missing and does not have an android:defaultValue")
      }
      return ServicerFragmentArgs(__servicer)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ServicerFragmentArgs {
      val __servicer : Servicer?
      if (savedStateHandle.contains("servicer")) {
        // Unlike fromBundle, no Parcelable or Serializable check is made here; the value is read
        // as whatever was stored under the key.
        __servicer = savedStateHandle["servicer"]
        if (__servicer == null) {
          throw IllegalArgumentException("Argument \"servicer\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"servicer\" is missing and does not have an android:defaultValue")
      }
      return ServicerFragmentArgs(__servicer)
    }
  }
}
