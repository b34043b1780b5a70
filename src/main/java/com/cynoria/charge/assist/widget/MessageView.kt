/*
 * Content view for EventMessage: it inflates its inner layout into itself and fills the icon,
 * title, optional description and optional underlined action from a Config, tinting the background
 * with the accent color. It implements ContentViewCallback with empty animations, so only the bar
 * itself slides.
 */
package com.cynoria.charge.assist.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.ContentViewCallback
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.visible
import kotlinx.android.synthetic.main.custom_message_internal.view.*

/**
 * a [ContentViewCallback] is required to
 * animate the custom view
 */
@Suppress("LeakingThis")
class MessageView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ContentViewCallback {

	init {
		// Attaches the inflated children to this view, so messageIcon, messageTitle, messageText
		// and messageAction resolve against them.
		inflate(context, R.layout.custom_message_internal, this)
		clipToPadding = false
	}

	fun setConfig(config: EventMessage.Config) {
		setBackgroundColor(ContextCompat.getColor(context, config.accent.color))
		messageIcon.setImageResource(config.iconId)
		messageTitle.setText(config.titleId)
		if (config.descriptionId != null) {
			messageText.setText(config.descriptionId)
			messageText.visible()
		} else {
			// Text is cleared and the view is gone, so reusing this view shows no old description
			// and leaves no empty space.
			messageText.text = null
			messageText.gone()
		}

		if (config.dismissButtonId != null) {
			messageAction.apply {
				setVisibility(View.VISIBLE)
				// The underline covers exactly the appended label: start is 0 on the empty builder
				// and the end is its length after the append, and SpannedString makes an immutable
				// copy.
				text = SpannableStringBuilder().apply {
					val span = UnderlineSpan()
					val start = this.length
					this.append(context.getString(config.dismissButtonId))
					setSpan(span, start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
				}.let(::SpannedString)
			}
		} else {
			messageAction.setVisibility(View.GONE)
		}
	}

	/* Callbacks */

	override fun animateContentIn(delay: Int, duration: Int) {
		// no op
	}

	override fun animateContentOut(delay: Int, duration: Int) {
		// no op
	}
}
