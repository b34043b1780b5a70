/*
 * Draws a loading ring in the scan box: a faint white full circle, and over it a primary-colour
 * arc whose sweep follows the animator's value. Each animator frame invalidates the overlay, and
 * removing the graphic detaches that hook.
 */
package com.cynoria.charge.assist.ui.qrcode.graphics

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.cynoria.charge.assist.R

/**
 * Draws a ring inside the scan box that closes as [loadingAnimator] runs. Values above 1 keep the
 * ring full.
 */
class BarcodeLoadingGraphic(
    overlay: GraphicOverlay,
    private val loadingAnimator: ValueAnimator
) : GraphicOverlay.Graphic(overlay) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = STROKE_WIDTH
        color = ContextCompat.getColor(overlay.context, R.color.white)
        alpha = TRACK_ALPHA
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = STROKE_WIDTH
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(overlay.context, R.color.colorPrimary)
    }

    /**
     * Kept in a field so onRemoved can remove this same listener instance; otherwise the animator
     * would go on invalidating the overlay.
     */
    private val updateListener = ValueAnimator.AnimatorUpdateListener { overlay.invalidate() }

    init {
        loadingAnimator.addUpdateListener(updateListener)
    }

    override fun draw(canvas: Canvas) {
        val box = overlay.reticleBox
        // reticleBox returns a new RectF on each call, so insetting it in place changes no shared
        // box. For a 400 px box, 100 px comes off each side, leaving a 200 px square.
        val inset = box.width() * RING_INSET_RATIO
        box.inset(inset, inset)
        canvas.drawArc(box, 0f, 360f, false, trackPaint)

        // START_ANGLE -90 starts the arc at the top. For example, a progress of 0.5 sweeps 180
        // degrees clockwise to the bottom, and negative values draw no arc.
        val progress = ((loadingAnimator.animatedValue as Float)).coerceIn(0f, 1f)
        canvas.drawArc(box, START_ANGLE, 360f * progress, false, progressPaint)
    }

    override fun onRemoved() {
        loadingAnimator.removeUpdateListener(updateListener)
    }

    companion object {
        private const val STROKE_WIDTH = 10f
        private const val TRACK_ALPHA = 80
        private const val RING_INSET_RATIO = 0.25f
        private const val START_ANGLE = -90f
    }
}
