/*
 * Carries the four navigation arguments for the status update screen and converts them to and from
 * a Bundle or a SavedStateHandle under the keys "titleRes", "textRes", "isTextString" and
 * "servicer". toBundle writes every field, and fromBundle and fromSavedStateHandle read them back,
 * so the key strings must stay identical across all three methods. titleRes, textRes and servicer
 * are required on every read path. A missing isTextString falls back to true, which matches the
 * constructor default.
 */
package com.cynoria.charge.assist.ui.status

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.cynoria.charge.assist.ui.servicer.Servicer
import java.io.Serializable

data class StatusUpdateFragmentArgs(
        val titleRes: Int,
        val textRes: Int,
        val isTextString: Boolean = true,
        val servicer: Servicer
) : NavArgs {
    /**
     * The casts of servicer below are reached only after a runtime check that Servicer implements
     * the target interface; the suppression silences the compile-time warning for those casts.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("titleRes", this.titleRes)
        result.putInt("textRes", this.textRes)
        result.putBoolean("isTextString", this.isTextString)
        // Parcelable is tested before Serializable, so a Servicer implementing both is stored as
        // Parcelable; if it implements neither, toBundle throws instead of returning a partial
        // Bundle.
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
        fun fromBundle(bundle: Bundle): StatusUpdateFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal the Servicer class when it reads
            // the stored value below.
            bundle.classLoader = StatusUpdateFragmentArgs::class.java.classLoader
            val __titleRes : Int
            if (bundle.containsKey("titleRes")) {
                __titleRes = bundle.getInt("titleRes")
            } else {
                throw IllegalArgumentException("Required argument \"titleRes\" is missing and does not have an android:defaultValue")
            }
            val __textRes : Int
            if (bundle.containsKey("textRes")) {
                __textRes = bundle.getInt("textRes")
            } else {
                throw IllegalArgumentException("Required argument \"textRes\" is missing and does not have an android:defaultValue")
            }
            // Unlike the other arguments, isTextString is optional here: an absent key yields
            // true, the same default as the constructor.
            val __isTextString : Boolean
            if (bundle.containsKey("isTextString")) {
                __isTextString = bundle.getBoolean("isTextString")
            } else {
                __isTextString = true
            }
            val __servicer : Servicer?
            if (bundle.containsKey("servicer")) {
                if (Parcelable::class.java.isAssignableFrom(Servicer::class.java) ||
                        Serializable::class.java.isAssignableFrom(Servicer::class.java)) {
                    // Both storage forms are read back through the untyped get and then cast, so a
                    // value of another type under this key raises ClassCastException rather than
                    // the IllegalArgumentException below.
                    __servicer = bundle.get("servicer") as Servicer?
                } else {
                    throw UnsupportedOperationException(Servicer::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key, which
                // keeps the non-null servicer field valid.
                if (__servicer == null) {
                    throw IllegalArgumentException("Argument \"servicer\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"servicer\" is missing and does not have an android:defaultValue")
            }
            return StatusUpdateFragmentArgs(__titleRes, __textRes, __isTextString, __servicer)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                StatusUpdateFragmentArgs {
            // Values are read as nullable because a SavedStateHandle can hold an explicit null
            // under a present key; each required argument is therefore checked for both absence
            // and null.
            val __titleRes : Int?
            if (savedStateHandle.contains("titleRes")) {
                __titleRes = savedStateHandle["titleRes"]
                if (__titleRes == null) {
                    throw IllegalArgumentException("Argument \"titleRes\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"titleRes\" is missing and does not have an android:defaultValue")
            }
            val __textRes : Int?
            if (savedStateHandle.contains("textRes")) {
                __textRes = savedStateHandle["textRes"]
                if (__textRes == null) {
                    throw IllegalArgumentException("Argument \"textRes\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"textRes\" is missing and does not have an android:defaultValue")
            }
            val __isTextString : Boolean?
            if (savedStateHandle.contains("isTextString")) {
                __isTextString = savedStateHandle["isTextString"]
                if (__isTextString == null) {
                    throw IllegalArgumentException("Argument \"isTextString\" of type boolean does not support null values")
                }
            } else {
                // A missing isTextString defaults to true as in fromBundle, but an explicit null
                // under the key throws above.
                __isTextString = true
            }
            val __servicer : Servicer?
            if (savedStateHandle.contains("servicer")) {
                // Unlike fromBundle, this path makes no Parcelable or Serializable check; the
                // object is taken from the handle as stored.
                __servicer = savedStateHandle["servicer"]
                if (__servicer == null) {
                    throw IllegalArgumentException("Argument \"servicer\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"servicer\" is missing and does not have an android:defaultValue")
            }
            return StatusUpdateFragmentArgs(__titleRes, __textRes, __isTextString, __servicer)
        }
    }
}
