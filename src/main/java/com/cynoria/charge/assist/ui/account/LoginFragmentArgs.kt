/*
 * Holds the single boolean argument showToolbar, which defaults to false, and reads or writes it
 * under the key "showToolbar" in a Bundle or a SavedStateHandle.
 */
package com.cynoria.charge.assist.ui.account

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class LoginFragmentArgs(
    val showToolbar: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("showToolbar", this.showToolbar)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = LoginFragmentArgs::class.java.classLoader
            val __showToolbar : Boolean
            // A missing key falls back to false, the same as the constructor default.
            if (bundle.containsKey("showToolbar")) {
                __showToolbar = bundle.getBoolean("showToolbar")
            } else {
                __showToolbar = false
            }
            return LoginFragmentArgs(__showToolbar)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoginFragmentArgs {
            val __showToolbar : Boolean?
            if (savedStateHandle.contains("showToolbar")) {
                __showToolbar = savedStateHandle["showToolbar"]
                // Unlike fromBundle, a key that is present but holds null throws instead of
                // falling back to false.
                if (__showToolbar == null) {
                    throw IllegalArgumentException("Argument \"showToolbar\" of type boolean does not support null values")
                }
            } else {
                __showToolbar = false
            }
            return LoginFragmentArgs(__showToolbar)
        }
    }
}
