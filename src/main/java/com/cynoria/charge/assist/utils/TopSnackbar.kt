/*
 * Builds a snackbar from an inflated ErrorSnackbarView1 that it fills from a SnackbarMessages
 * value. The bar stays on screen until it is dismissed, and the user cannot swipe it away. make
 * finds a parent from the given view, inflates the layout and passes the message's resources and
 * three click listeners to the view. It then wraps the view and records the message. show and
 * dismiss keep isDismissed in step with the last of those two calls.
 */
package com.cynoria.charge.assist.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.enums.SnackbarMessages
import com.cynoria.charge.assist.utils.extensions.findSuitableParent

/**
 * The content view is passed twice, as the bar's view and as its ContentViewCallback.
 */
class TopSnackbar(
    parent: ViewGroup, content: ErrorSnackbarView1
) : BaseTransientBottomBar<TopSnackbar>(
    parent, content, content
) {

    /**
     * Only the show and dismiss overrides below change this flag.
     */
    var isDismissed = false
    /**
     * It is set only in make, so reading message on an instance built any other way throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var msg: SnackbarMessages
    val message: SnackbarMessages
        get() = msg

    init {
        view.setPadding(0, 0, 0, 0)
        setDuration(LENGTH_INDEFINITE)
    }

    override fun show() {
        isDismissed = false
        super.show()
    }

    override fun dismiss() {
        isDismissed = true
        super.dismiss()
    }

    /**
     * Returning false means no swipe gesture can dismiss the bar.
     */
    class NoSwipeBehavior : BaseTransientBottomBar.Behavior() {
        override fun canSwipeDismissView(child: View): Boolean {
            return false
        }
    }

    companion object {
        /**
         * Throws IllegalArgumentException when findSuitableParent returns null.
         */
        fun make(
            view: View,
            msg: SnackbarMessages,
            leftActionClickListener: View.OnClickListener?,
            rightActionClickListener: View.OnClickListener?,
            layout1ClickListener: View.OnClickListener?
        ): TopSnackbar {
            // First we find a suitable parent for our custom view
            val parent: ViewGroup = view.findSuitableParent() ?: throw IllegalArgumentException(
                "No suitable parent found from the given view. Please provide a valid view."
            )

            // Now we inflate our custom view
            val customView = LayoutInflater.from(view.context).inflate(
                R.layout.error_snackbar_1_layout,
                parent,
                false
            ) as ErrorSnackbarView1
            // A null leftActionText or rightActionText becomes an empty string, not a resource
            // lookup.
            customView.setView(
                msg.layout1ColorResource,
                msg.leftImageResource,
                msg.getMessage(view.context),
                msg.leftActionText?.let { customView.context.getString(it) } ?: "",
                leftActionClickListener,
                msg.rightActionText?.let { customView.context.getString(it) } ?: "",
                rightActionClickListener,
                layout1ClickListener = layout1ClickListener
            )

            val snackbar = TopSnackbar(parent, customView)
            snackbar.msg = msg
            snackbar.behavior = NoSwipeBehavior()
            return snackbar
        }
    }
}
