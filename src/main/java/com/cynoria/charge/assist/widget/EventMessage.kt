/*
 * Shows a Material transient bar whose content is a MessageView filled from a Config and attached
 * to a parent found from any view. make builds it, allows swipe dismissal and can block repeats by
 * key. The constructor fixes an indefinite duration, margins and slide animation, and wires the
 * action text to dismiss. When an auto-dismiss time is given, a countdown starts on show, clicks
 * that action when it completes, and is cancelled on dismiss.
 */
package com.cynoria.charge.assist.widget

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.CountdownTimer
import com.cynoria.charge.assist.utils.extensions.px
import com.cynoria.charge.assist.utils.extensions.findSuitableParent
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import kotlinx.parcelize.Parcelize
import java.util.concurrent.TimeUnit

class EventMessage(
	parent: ViewGroup,
	content: MessageView,
	private val autoDismissTimeInSeconds: Long?
) : BaseTransientBottomBar<EventMessage>(parent, content, content) {

	companion object {
		private const val DEFAULT_AUTO_DISMISS_TIME_IN_SECONDS = 5L
		private const val DEFAULT_TOP_OFFSET_IN_DP = 15
		/**
		 * Keys are added in make, and nothing in this class removes them, so each key can produce
		 * at most one message.
		 */
		private val keys = mutableSetOf<String>()

		fun make(
			view: View,
			config: Config,
			key: String? = null
		): EventMessage? {

			// A repeated key returns null instead of a message; a null key skips this check and is
			// never recorded.
			if (key != null && keys.contains(key)) {
				return null
			}

			val suitableParent = view.findSuitableParent()
				?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")

			val content = LayoutInflater.from(view.context).inflate(R.layout.custom_message_view, suitableParent, false) as MessageView
			content.setConfig(config)

			val message = EventMessage(suitableParent, content, config.autoDismissInSec)

			message.behavior = object : BaseTransientBottomBar.Behavior() {
				override fun canSwipeDismissView(child: View): Boolean {
					return true
				}
			}

			// Recorded only after the message is built, so if the parent lookup throws, the key
			// stays free.
			if (key != null) {
				keys.add(key)
			}

			return message
		}
	}

	@Parcelize
	data class Config(
		@DrawableRes val iconId: Int,
		@StringRes val titleId: Int,
		@StringRes val descriptionId: Int?,
		@StringRes val dismissButtonId: Int?,
		val accent: AccentType,
		val autoDismissInSec: Long? = DEFAULT_AUTO_DISMISS_TIME_IN_SECONDS
	) : Parcelable

	enum class AccentType(@ColorRes val color: Int) {
		Success(R.color.success),
		Warning(R.color.warning),
		Info(R.color.colorPrimary),
		Error(R.color.alert_error)
	}

	/**
	 * Lazy, so the timer is created on first show; the 0 fallback is never started, because the
	 * callback below is only added when a time is given.
	 */
	private val autoDismissCountdown: CountdownTimer by lazy {
		object : CountdownTimer(autoDismissTimeInSeconds ?: 0L, TimeUnit.SECONDS) {
			override fun onComplete() {
				// Clicking the action reuses its dismiss listener, so auto-dismiss and a tap take
				// the same path.
				content.findViewById<TextView>(R.id.messageAction)
					.performClick()
			}
		}
	}

	init {
		// Indefinite, so the base class never hides the bar on its own timer; only the action, the
		// countdown or a swipe dismisses it.
		duration = BaseTransientBottomBar.LENGTH_INDEFINITE
		view.setPadding(0, 0, 0, 0)
		val params = view.layoutParams as ViewGroup.MarginLayoutParams
		// 15 dp converted to pixels and applied on all four sides.
		val margin = DEFAULT_TOP_OFFSET_IN_DP.px
		params.setMargins(margin, margin, margin, margin)
		view.layoutParams = params

		animationMode = ANIMATION_MODE_SLIDE

		content.findViewById<TextView>(R.id.messageAction).setOnDebounceClickListener {
			dismiss()
		}

		if (autoDismissTimeInSeconds != null) {
			addCallback(object : BaseCallback<EventMessage>() {

				override fun onShown(transientBottomBar: EventMessage) {
					super.onShown(transientBottomBar)
					autoDismissCountdown.start()
				}

				override fun onDismissed(transientBottomBar: EventMessage, event: Int) {
					super.onDismissed(transientBottomBar, event)
					autoDismissCountdown.cancel()
				}
			})
		}
	}

	/**
	 * Replaces only the top margin set in init, converting the given dp to pixels.
	 */
	fun setTopOffset(offsetInDp: Int) {
		val params = view.layoutParams as ViewGroup.MarginLayoutParams
		params.topMargin = offsetInDp.px
		view.layoutParams = params
	}
}
