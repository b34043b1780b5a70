/*
 * Draws the white rounded scan box on every frame. While the ripple animator reports progress
 * above zero, it also draws a primary-colour rounded rectangle around the box that grows and fades
 * with that progress. Removing the graphic cancels the animator, which resets its progress to
 * zero.
 */
package com.cynoria.charge.assist.ui.qrcode.graphics

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.cynoria.charge.assist.R

/**
 * Draws the scan box, and around it the ripple of [cameraReticleAnimator] while that runs.
 */
class BarcodeReticleGraphic(
    overlay: GraphicOverlay,
    private val cameraReticleAnimator: CameraReticleAnimator
) : GraphicOverlay.Graphic(overlay) {

    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = STROKE_WIDTH
        color = Color.WHITE
    }

    private val ripplePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = STROKE_WIDTH
        color = ContextCompat.getColor(overlay.context, R.color.colorPrimary)
    }

    override fun draw(canvas: Canvas) {
        val box = overlay.reticleBox
        canvas.drawRoundRect(box, CORNER_RADIUS, CORNER_RADIUS, boxPaint)

        val progress = cameraReticleAnimator.rippleProgress
        // Cancel sets progress back to zero, so a stopped ripple draws nothing extra.
        if (progress > 0f) {
            // At progress 0.5 the ring sits 24 px outside the box, with a corner radius of 48 and
            // an alpha of 127. At progress 1 it is 48 px out and fully transparent. Growing the
            // radius by the same amount keeps the corners concentric.
            val grow = RIPPLE_MAX_GROW * progress
            ripplePaint.alpha = (255 * (1f - progress)).toInt()
            canvas.drawRoundRect(
                RectF(box.left - grow, box.top - grow, box.right + grow, box.bottom + grow),
                CORNER_RADIUS + grow,
                CORNER_RADIUS + grow,
                ripplePaint
            )
        }
    }

    override fun onRemoved() {
        cameraReticleAnimator.cancel()
    }

    companion object {
        private const val STROKE_WIDTH = 6f
        private const val CORNER_RADIUS = 24f
        private const val RIPPLE_MAX_GROW = 48f
    }
}
