/*
 * Custom content view for a snackbar: a colored bar with an optional icon, a message, an optional
 * left text action and a right button. The constructors inflate the layout into this view and
 * cache its children once, and setView then fills them. setView may be called again on the same
 * instance, and each call resets the background, icon, message, right action and root click
 * listener. Both content animation callbacks are empty, so the content itself does not animate in
 * or out.
 */
package com.cynoria.charge.assist.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.ContentViewCallback
import com.cynoria.charge.assist.R

class ErrorSnackbarView1 : ConstraintLayout, ContentViewCallback {

    private val layout1: RelativeLayout
    private val leftImageView: ImageView
    private val messageTextView: TextView
    private val leftAction: TextView
    private val leftActionLayout: RelativeLayout
    private val rightAction: MaterialButton
    private val rightActionLayout: RelativeLayout

    /**
     * Chains to the three-argument constructor, which does all the setup.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Children are inflated into this layout first, because the findViewById lookups below
        // depend on them existing.
        inflate(context, R.layout.error_snackbar_1_view, this)
        // Lets children draw into this view's padding area.
        clipToPadding = false

        layout1 = findViewById(R.id.layout1)
        leftImageView = findViewById(R.id.leftImageView)
        messageTextView = findViewById(R.id.messageTextView)
        leftAction = findViewById(R.id.leftAction)
        leftActionLayout = findViewById(R.id.leftActionLayout)
        rightAction = findViewById(R.id.rightAction)
        rightActionLayout = findViewById(R.id.rightActionLayout)
    }

    fun setView(
        @ColorRes layout1ColorResource: Int,
        @DrawableRes leftImageResource: Int?,
        messageText: String,
        leftActionText: String,
        leftActionClickListener: OnClickListener?,
        rightActionText: String,
        rightActionClickListener: OnClickListener?,
        layout1ClickListener: OnClickListener?
    ) {
        layout1.setBackgroundColor(ContextCompat.getColor(context, layout1ColorResource))

        // Passing null removes any listener set by an earlier call.
        layout1.setOnClickListener(layout1ClickListener)

        // Null clears the image, so a reused view shows no stale icon from a previous call.
        if (leftImageResource != null) {
            leftImageView.setImageDrawable(ContextCompat.getDrawable(context, leftImageResource))
        } else {
            leftImageView.setImageDrawable(null)
        }

        messageTextView.text = messageText

        // The left action is shown only with both a non-empty label and a listener; for example,
        // "Undo" with a null listener hides it.
        if (leftActionText.isNotEmpty() && leftActionClickListener != null) {
            leftActionLayout.visibility = VISIBLE
            leftAction.text = leftActionText
            leftAction.setOnClickListener(leftActionClickListener)
        } else {
            // The label and listener from an earlier call stay set but are not visible.
            leftActionLayout.visibility = GONE
        }

        rightAction.text = rightActionText
        // The listener goes on the surrounding container, not on the button itself, and null
        // removes an earlier one.
        rightActionLayout.setOnClickListener(rightActionClickListener)
    }

    override fun animateContentIn(delay: Int, duration: Int) {
        // Do nothing.
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        // Do nothing.
    }
}
