/*
 * Carries a ConnectorsModel as a navigation argument under the key "connectorsModel", writing it
 * to a Bundle and reading it back from a Bundle or a SavedStateHandle. toBundle and the two
 * readers must use the same key. Both readers throw IllegalArgumentException when the key is
 * absent or holds null, so a screen using these args cannot start without a model.
 */
package com.cynoria.charge.assist.ui.multiconnector

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import java.io.Serializable

data class ConnectorSelectorArgs(
    val connectorsModel: ConnectorsModel
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The type is checked at run time. ConnectorsModel is Parcelable, so putParcelable is the
        // branch taken and the Serializable and exception branches are not reached.
        if (Parcelable::class.java.isAssignableFrom(ConnectorsModel::class.java)) {
            result.putParcelable("connectorsModel", this.connectorsModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConnectorsModel::class.java)) {
            result.putSerializable("connectorsModel", this.connectorsModel as Serializable)
        } else {
            throw UnsupportedOperationException(ConnectorsModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConnectorSelectorArgs {
            // The Bundle needs the app's class loader to rebuild the Parcelable model from its
            // parcel.
            bundle.classLoader = ConnectorSelectorArgs::class.java.classLoader
            val __connectorsModel : ConnectorsModel?
            if (bundle.containsKey("connectorsModel")) {
                if (Parcelable::class.java.isAssignableFrom(ConnectorsModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(ConnectorsModel::class.java)) {
                    // The cast is to a nullable type, so a stored null reaches the explicit check
                    // below instead of failing in the cast.
                    __connectorsModel = bundle.get("connectorsModel") as ConnectorsModel?
                    if (__connectorsModel == null) {
                        throw IllegalArgumentException("Argument \"connectorsModel\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ConnectorsModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"connectorsModel\" is missing and does not have an android:defaultValue")
            }
            return ConnectorSelectorArgs(__connectorsModel)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ConnectorSelectorArgs {
            val __connectorsModel : ConnectorsModel?
            if (savedStateHandle.contains("connectorsModel")) {
                // A key that exists but holds null is reported with a different message from a key
                // that is missing.
                __connectorsModel = savedStateHandle["connectorsModel"]
                if (__connectorsModel == null) {
                    throw IllegalArgumentException("Argument \"connectorsModel\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"connectorsModel\" is missing and does not have an android:defaultValue")
            }
            return ConnectorSelectorArgs(__connectorsModel)
        }
    }
}
