package com.cynoria.charge.assist.ui.qrcode.graphics

import android.animation.ValueAnimator

/**
 * Drives the ripple around the scan box: it grows outwards and fades, over and over, until
 * cancelled.
 */
class CameraReticleAnimator(private val overlay: GraphicOverlay) {

    /**
     * 0 at the start of a ripple, 1 at its end.
     */
    var rippleProgress = 0f
        private set

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = RIPPLE_DURATION_MS
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            rippleProgress = it.animatedValue as Float
            overlay.invalidate()
        }
    }

    fun start() {
        if (!animator.isRunning) animator.start()
    }

    fun cancel() {
        animator.cancel()
        rippleProgress = 0f
    }

    companion object {
        private const val RIPPLE_DURATION_MS = 1333L
    }
}
