/*
 * Maps animation progress t to 1 − e^(−t/0.4)·cos(30t), which starts at 0, swings around 1 and
 * ends near 0.99 at t = 1.
 */
package com.cynoria.charge.assist.widget

import android.view.animation.Interpolator

class DragBarBounceInterpolator : Interpolator {

	companion object {
		const val AMPLITUDE = 0.4
		const val FREQUENCY = 30.0
	}

	override fun getInterpolation(time: Float): Float {
		return (-1.0 * Math.pow(Math.E, -time / AMPLITUDE) * Math.cos(FREQUENCY * time) + 1).toFloat()
	}
}
