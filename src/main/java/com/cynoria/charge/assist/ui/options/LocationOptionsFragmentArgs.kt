/*
 * Carries the options screen's one required argument, a Params value stored under the key
 * "params", between the typed args object and a Bundle or a SavedStateHandle. toBundle writes the
 * value, and fromBundle or fromSavedStateHandle read it back under the same key. Both readers
 * throw IllegalArgumentException if the key is absent or holds null. The key string must match on
 * every side, including the view model's read of "params".
 */
package com.cynoria.charge.assist.ui.options

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class LocationOptionsFragmentArgs(
    val params: Params,
) : NavArgs {
    fun toBundle(): Bundle {
        val bundle = Bundle()
        // The type checks run on the Params class, not on the instance, so the branch is fixed.
        // Params implements Parcelable, so the first branch is the one taken.
        if (Parcelable::class.java.isAssignableFrom(Params::class.java)) {
            bundle.putParcelable("params", this.params as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Params::class.java)) {
            bundle.putSerializable("params", this.params as Serializable)
        } else {
            throw UnsupportedOperationException(Params::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocationOptionsFragmentArgs {
            // The class loader is set before reading so the bundle can rebuild the app's own
            // Params class. Without it, unparcelling a custom Parcelable may fail to find the
            // class.
            bundle.classLoader = LocationOptionsFragmentArgs::class.java.classLoader
            val __params : Params?
            if (bundle.containsKey("params")) {
                if (Parcelable::class.java.isAssignableFrom(Params::class.java) ||
                    Serializable::class.java.isAssignableFrom(Params::class.java)) {
                    // Casting to nullable Params lets a stored null pass through to the clearer
                    // null check below. A value of the wrong type still fails here with a
                    // ClassCastException.
                    __params = bundle.get("params") as Params?
                } else {
                    throw UnsupportedOperationException(Params::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is reported apart from a missing key, so
                // the two faults give different messages.
                if (__params == null) {
                    throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return LocationOptionsFragmentArgs(__params)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LocationOptionsFragmentArgs {
            val __params : Params?
            if (savedStateHandle.contains("params")) {
                // The handle returns the value typed by the declared Params? variable. The same
                // missing and null rules as fromBundle apply.
                __params = savedStateHandle["params"]
                if (__params == null) {
                    throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return LocationOptionsFragmentArgs(__params)
        }
    }
}
