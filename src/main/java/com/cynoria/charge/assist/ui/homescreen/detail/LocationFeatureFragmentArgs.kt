/*
 * Carries the single required location argument into and out of a Bundle or SavedStateHandle under
 * the key "location". toBundle chooses how to store the value by checking at runtime which
 * interface LocationModel implements. The two factory methods read the value back and reject a
 * missing or null entry with IllegalArgumentException, so a constructed instance always holds a
 * non-null location.
 */
package com.cynoria.charge.assist.ui.homescreen.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.cynoria.charge.assist.models.LocationModel
import java.io.Serializable

data class LocationFeatureFragmentArgs(
    val location: LocationModel
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a model that implements both interfaces is stored as a
        // Parcelable. A model that implements neither throws rather than being silently dropped.
        if (Parcelable::class.java.isAssignableFrom(LocationModel::class.java)) {
            result.putParcelable("location", this.location as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LocationModel::class.java)) {
            result.putSerializable("location", this.location as Serializable)
        } else {
            throw UnsupportedOperationException(LocationModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocationFeatureFragmentArgs {
            // The class loader is set before reading so that the stored model class can be
            // resolved when it is unmarshalled.
            bundle.classLoader = LocationFeatureFragmentArgs::class.java.classLoader
            val __location : LocationModel?
            if (bundle.containsKey("location")) {
                if (Parcelable::class.java.isAssignableFrom(LocationModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocationModel::class.java)) {
                    // Reading through the untyped get works for either storage form that toBundle
                    // may have used.
                    __location = bundle.get("location") as LocationModel?
                } else {
                    throw UnsupportedOperationException(LocationModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key present with a null value is rejected as well, not only a missing key.
                if (__location == null) {
                    throw IllegalArgumentException("Argument \"location\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"location\" is missing and does not have an android:defaultValue")
            }
            return LocationFeatureFragmentArgs(__location)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LocationFeatureFragmentArgs {
            val __location : LocationModel?
            if (savedStateHandle.contains("location")) {
                // Unlike fromBundle, this path does not check LocationModel's interfaces. It
                // relies on the handle returning the stored object.
                __location = savedStateHandle["location"]
                if (__location == null) {
                    throw IllegalArgumentException("Argument \"location\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"location\" is missing and does not have an android:defaultValue")
            }
            return LocationFeatureFragmentArgs(__location)
        }
    }
}
