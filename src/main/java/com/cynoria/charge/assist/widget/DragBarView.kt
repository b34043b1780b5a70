/*
 * Image view that shows the slide-out handle drawable; doAnimation makes it visible and plays the
 * bounce animation resource with the damped-cosine interpolator, and hide removes it from layout.
 */
package com.cynoria.charge.assist.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.cynoria.charge.assist.R

class DragBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

	init {
		setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_slide_out_handle))
	}

	fun doAnimation() {
		visibility = VISIBLE

		val animation = AnimationUtils.loadAnimation(context, R.anim.bounce)
		// Set after loading, so it replaces any interpolator the animation resource sets.
		animation.interpolator = DragBarBounceInterpolator()
		startAnimation(animation)
	}

	fun hide() {
		visibility = GONE
	}
}
