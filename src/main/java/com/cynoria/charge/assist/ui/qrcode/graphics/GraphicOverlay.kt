package com.cynoria.charge.assist.ui.qrcode.graphics

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A view over the camera preview that draws the graphics added to it, in the order they were
 * added.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val graphics = mutableListOf<Graphic>()

    /**
     * The scan box: a square centred in the overlay, its side a share of the shorter view side.
     */
    val reticleBox: RectF
        get() {
            val size = minOf(width, height) * RETICLE_SIZE_RATIO
            val left = (width - size) / 2
            val top = (height - size) / 2
            return RectF(left, top, left + size, top + size)
        }

    abstract class Graphic(protected val overlay: GraphicOverlay) {
        abstract fun draw(canvas: Canvas)

        /**
         * Called when the overlay drops this graphic.
         */
        open fun onRemoved() {}
    }

    fun clear() {
        graphics.forEach { it.onRemoved() }
        graphics.clear()
        invalidate()
    }

    fun add(graphic: Graphic) {
        graphics.add(graphic)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        graphics.forEach { it.draw(canvas) }
    }

    companion object {
        private const val RETICLE_SIZE_RATIO = 0.6f
    }
}
