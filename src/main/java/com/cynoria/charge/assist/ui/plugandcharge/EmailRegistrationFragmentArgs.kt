/*
 * Holds the required sessionId navigation argument for EmailRegistrationFragment and converts it
 * to and from a Bundle or a SavedStateHandle. Both readers throw IllegalArgumentException when the
 * key is missing or its value is null, so every instance they build has a non-null sessionId.
 * toBundle writes under the same "sessionId" key the readers look up.
 */
package com.cynoria.charge.assist.ui.plugandcharge

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EmailRegistrationFragmentArgs(
    val sessionId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("sessionId", this.sessionId)
        return result
    }

    companion object {
        @JvmStatic
		@JvmName("fromBundle")
        fun fromBundle(bundle: Bundle): EmailRegistrationFragmentArgs {
            // The class loader is set before reading so the bundle's contents unparcel with the
            // app's classes.
            bundle.classLoader = EmailRegistrationFragmentArgs::class.java.classLoader
            val __sessionId : String?
            if (bundle.containsKey("sessionId")) {
                __sessionId = bundle.getString("sessionId")
                // A key that is present but holds null still fails, because sessionId is
                // non-nullable.
                if (__sessionId == null) {
                    throw IllegalArgumentException("Argument \"sessionId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sessionId\" is missing and does not have an android:defaultValue")
            }
            return EmailRegistrationFragmentArgs(__sessionId)
        }

        @JvmStatic
        @JvmName("fromSavedStateHandle")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        EmailRegistrationFragmentArgs {
            val __sessionId : String?
            if (savedStateHandle.contains("sessionId")) {
                __sessionId = savedStateHandle["sessionId"]
                if (__sessionId == null) {
                    throw IllegalArgumentException("Argument \"sessionId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sessionId\" is missing and does not have an android:defaultValue")
            }
            return EmailRegistrationFragmentArgs(__sessionId)
        }
    }
}
