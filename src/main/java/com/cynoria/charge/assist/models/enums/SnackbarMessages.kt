/*
 * Defines snackbar variants, each fixing a color resource, an optional left image, left and right
 * action string resources and the message text. Both variants offer dismiss on the left and retry
 * on the right.
 */
package com.cynoria.charge.assist.models.enums

import android.content.Context

import com.cynoria.charge.assist.R

enum class SnackbarMessages(
    val layout1ColorResource: Int,
    val leftImageResource: Int?
) {
    FAILED_TO_UPDATE_PS_SETTINGS(R.color.danger, R.drawable.ic_icon_clear) {
        override val leftActionText: Int?
            get() = R.string.dismiss

        override val rightActionText: Int?
            get() = R.string.retry

        override fun getMessage(context: Context): String {
            return "There was an issue updating the personal charger settings. Please try again."
        }
    },
    FAILED_TO_DELETE_PM(R.color.danger, R.drawable.ic_icon_clear) {
        override val leftActionText: Int?
            get() = R.string.dismiss

        override val rightActionText: Int?
            get() = R.string.retry

        override fun getMessage(context: Context): String {
            return "There was an issue deleting the payment method. Please try again."
        }
    };

    /**
     * Each constant must override this and both action texts, since the enum declares them
     * abstract.
     */
    abstract fun getMessage(context: Context): String

    abstract val leftActionText: Int?

    abstract val rightActionText: Int?
}
