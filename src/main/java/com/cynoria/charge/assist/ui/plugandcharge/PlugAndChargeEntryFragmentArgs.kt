/*
 * Carries the entry screen's two navigation arguments, sessionId and notifyCancelled, in and out
 * of a Bundle or SavedStateHandle. toBundle writes both under fixed keys and the two factory
 * methods read the same keys back, rejecting input where either key is absent or sessionId is
 * null.
 */
package com.cynoria.charge.assist.ui.plugandcharge

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class PlugAndChargeEntryFragmentArgs(
    val sessionId: String,
    val notifyCancelled: Boolean
) : NavArgs {
    /**
     * Always writes both keys, so a bundle from here passes both presence checks in fromBundle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("sessionId", this.sessionId)
        result.putBoolean("notifyCancelled", this.notifyCancelled)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlugAndChargeEntryFragmentArgs {
            // Setting the class loader before reading lets the bundle unparcel its contents with
            // this class's loader.
            bundle.setClassLoader(PlugAndChargeEntryFragmentArgs::class.java.classLoader)
            val __sessionId : String?
            if (bundle.containsKey("sessionId")) {
                __sessionId = bundle.getString("sessionId")
                if (__sessionId == null) {
                    throw IllegalArgumentException("Argument \"sessionId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sessionId\" is missing and does not have an android:defaultValue")
            }
            val __notifyCancelled : Boolean
            // The key is checked first because getBoolean would return false for a missing key and
            // hide an absent argument.
            if (bundle.containsKey("notifyCancelled")) {
                __notifyCancelled = bundle.getBoolean("notifyCancelled")
            } else {
                throw IllegalArgumentException("Required argument \"notifyCancelled\" is missing and does not have an android:defaultValue")
            }
            return PlugAndChargeEntryFragmentArgs(__sessionId, __notifyCancelled)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PlugAndChargeEntryFragmentArgs {
            val __sessionId : String?
            if (savedStateHandle.contains("sessionId")) {
                __sessionId = savedStateHandle["sessionId"]
                if (__sessionId == null) {
                    throw IllegalArgumentException("Argument \"sessionId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sessionId\" is missing and does not have an android:defaultValue")
            }
            // Boolean? because the handle lookup is nullable; a stored null is rejected instead of
            // defaulting to false.
            val __notifyCancelled : Boolean?
            if (savedStateHandle.contains("notifyCancelled")) {
                __notifyCancelled = savedStateHandle["notifyCancelled"]
                if (__notifyCancelled == null) {
                    throw IllegalArgumentException("Argument \"notifyCancelled\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"notifyCancelled\" is missing and does not have an android:defaultValue")
            }
            return PlugAndChargeEntryFragmentArgs(__sessionId, __notifyCancelled)
        }
    }
}
