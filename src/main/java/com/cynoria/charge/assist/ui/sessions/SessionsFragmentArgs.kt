/*
 * Carries the sessions screen's two navigation arguments and converts them to and from a Bundle or
 * a SavedStateHandle under the keys "paymentModel" and "showBackNavigation". A missing key reads
 * back as null or false, which matches the constructor defaults. So an empty bundle yields the
 * same result as SessionsFragmentArgs().
 */
package com.cynoria.charge.assist.ui.sessions

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.cynoria.charge.assist.models.PaymentMethodModel
import java.io.Serializable

data class SessionsFragmentArgs(
    val paymentModel: PaymentMethodModel? = null,
    val showBackNavigation: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The payment model is stored as Parcelable when its class implements that, otherwise as
        // Serializable. If neither applies, the key is simply not written.
        if (Parcelable::class.java.isAssignableFrom(PaymentMethodModel::class.java)) {
            result.putParcelable("paymentModel", this.paymentModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethodModel::class.java)) {
            result.putSerializable("paymentModel", this.paymentModel as Serializable?)
        }

        result.putBoolean("showBackNavigation", this.showBackNavigation)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SessionsFragmentArgs {
            var paymentModel: PaymentMethodModel? = null
            // The class loader is set before reading so the bundle can unparcel the app's
            // PaymentMethodModel class.
            bundle.classLoader = SessionsFragmentArgs::class.java.classLoader
            if (bundle.containsKey("paymentModel")) {
                // This throws only when a payment model key is present but its class supports
                // neither Parcelable nor Serializable.
                if (!Parcelable::class.java.isAssignableFrom(PaymentMethodModel::class.java) && !Serializable::class.java.isAssignableFrom(
                        PaymentMethodModel::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        PaymentMethodModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // A stored null comes back as a null payment model rather than failing the cast.
                paymentModel = bundle["paymentModel"] as PaymentMethodModel?
            }

            return SessionsFragmentArgs(
                paymentModel = paymentModel,
                showBackNavigation = if (bundle.containsKey("showBackNavigation")) bundle.getBoolean(
                    "showBackNavigation"
                ) else false
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SessionsFragmentArgs {
            // Unlike fromBundle, the values come straight from the handle without a class-loader
            // or type check.
            return SessionsFragmentArgs(
                paymentModel = (if (savedStateHandle.contains("paymentModel")) savedStateHandle.get<PaymentMethodModel>(
                    "paymentModel"
                ) else null) as PaymentMethodModel?,
                showBackNavigation = if (savedStateHandle.contains("showBackNavigation")) savedStateHandle.get<Boolean>(
                    "showBackNavigation"
                ) ?: throw IllegalArgumentException(
                    "Argument \"showBackNavigation\" of type boolean does not support null values"
                ) else false
            )
        }
    }
}
