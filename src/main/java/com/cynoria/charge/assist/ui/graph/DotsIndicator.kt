/*
 * Shows one small view per page of a ViewPager2 and gives the current page's view the selected
 * background. The constructor reads sizes, margin, orientation and gravity from XML and then fills
 * in defaults for anything missing. setAndConfigureViewPager stores the pager, rebuilds the dots
 * and registers the page callback. The callback moves the selected background from the dot in
 * lastPosition to the new one. adapterDataObserver rebuilds the dots when the item count changes.
 * This class never registers it on an adapter, and both callbacks read the lateinit viewpager, so
 * they throw if they run before a pager is set.
 */
package com.cynoria.charge.assist.ui.graph

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.px

class DotsIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        private const val DEFAULT_INDICATOR_WIDTH = 5
        private val DEFAULT_DRAWABLE = R.drawable.graph_default_dot
        private val SELECTED_DRAWABLE = R.drawable.graph_selected_dot
    }

    lateinit var viewpager: ViewPager2

    /**
     * -1 marks a value that was not supplied; checkIndicatorConfig replaces any negative value.
     */
    private var indicatorMargin = -1
    private var indicatorWidth = -1
    private var indicatorHeight = -1
    private var lastPosition = -1

    init {
        handleTypedArray(context, attrs)
        checkIndicatorConfig()
    }

    private val internalPageChangeListener: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // (itemCount ?: 0) <= 0 is the real grouping, so an empty or missing adapter
                // leaves every dot unchanged.
                if (viewpager.adapter == null || viewpager.adapter?.itemCount ?: 0 <= 0) {
                    return
                }
                // getChildAt returns null for an index outside the current children, so a stale
                // index is skipped.
                if (lastPosition >= 0) {
                    getChildAt(lastPosition)?.setBackgroundResource(DEFAULT_DRAWABLE)
                }
                getChildAt(position)?.setBackgroundResource(SELECTED_DRAWABLE)
                lastPosition = position
            }
        }

    fun setAndConfigureViewPager(viewPager: ViewPager2) {
        viewpager = viewPager
        if (viewpager.adapter != null) {
            val selectedPosition = viewpager.currentItem

            // Cleared so the initial onPageSelected call below does not reset a dot from the
            // previous set.
            lastPosition = -1
            createIndicators()
            // Removing the callback before adding it keeps repeated setup calls from registering
            // it twice.
            viewpager.unregisterOnPageChangeCallback(internalPageChangeListener)
            viewpager.registerOnPageChangeCallback(internalPageChangeListener)
            // createIndicators already highlights currentItem, and this call records that index in
            // lastPosition for the next swap.
            internalPageChangeListener.onPageSelected(selectedPosition)

        }
    }

    val adapterDataObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            val newCount: Int = viewpager.adapter?.itemCount ?: 0
            val currentCount = childCount
            // Only a change in count triggers a rebuild; if items are replaced but the count stays
            // the same, the dots are kept.
            if (newCount == currentCount) {
                // No change
                return
            } else if (lastPosition < newCount) {
                lastPosition = viewpager.currentItem
            } else {
                lastPosition = viewpager.currentItem
            }
            // lastPosition is set to currentItem first, matching the dot that createIndicators
            // marks as selected.
            createIndicators()
        }
    }

    private fun handleTypedArray(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DotsIndicator)
        // Each read returns -1 when the attribute is absent.
        indicatorWidth =
            typedArray.getDimensionPixelSize(8, -1)
        indicatorHeight =
            typedArray.getDimensionPixelSize(5, -1)
        indicatorMargin =
            typedArray.getDimensionPixelSize(6, -1)
        // Only the value 1 gives VERTICAL; a missing or any other value gives HORIZONTAL.
        orientation =
            if (typedArray.getInt(
                    7,
                    -1
                ) == 1
            ) VERTICAL else HORIZONTAL
        val gravity = typedArray.getInt(4, -1)
        // A missing (negative) gravity becomes CENTER.
        setGravity(if (gravity >= 0) gravity else Gravity.CENTER)
        typedArray.recycle()
    }

    private fun checkIndicatorConfig() {
        // Width, height and margin share one default. An explicit 0 from XML is kept, but -1 falls
        // back to DEFAULT_INDICATOR_WIDTH.px.
        indicatorWidth = if (indicatorWidth < 0) DEFAULT_INDICATOR_WIDTH.px else indicatorWidth
        indicatorHeight = if (indicatorHeight < 0) DEFAULT_INDICATOR_WIDTH.px else indicatorHeight
        indicatorMargin = if (indicatorMargin < 0) DEFAULT_INDICATOR_WIDTH.px else indicatorMargin
    }

    private fun createIndicators() {
        // Clearing first keeps a rebuild from appending to the old dots, and leaves the view empty
        // when the method returns early.
        removeAllViews()
        val count: Int? = viewpager.adapter?.itemCount ?: return
        val currentItem = viewpager.currentItem

        if (count ?: 0 <= 0) {
            return
        }

        for (i in 0 until (count ?: 0)) {
            // Example: with count 3 and currentItem 1, the dots are default, selected, default.
            val drawableId = if (currentItem == i) SELECTED_DRAWABLE else DEFAULT_DRAWABLE
            addIndicator(drawableId)
        }
    }

    private fun addIndicator(backgroundDrawableId: Int) {
        val indicator = View(context)
        indicator.setBackgroundResource(backgroundDrawableId)
        // addView with a width and height builds LinearLayout.LayoutParams, which is why the cast
        // below holds. The margin is applied on every side, so adjacent dots end up two margins
        // apart.
        addView(indicator, indicatorWidth, indicatorHeight)
        val lp = indicator.layoutParams as LayoutParams
        lp.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin)
        indicator.layoutParams = lp
    }

}
