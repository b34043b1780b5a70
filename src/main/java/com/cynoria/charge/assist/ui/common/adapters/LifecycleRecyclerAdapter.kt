/*
 * Extends ListAdapter so each view holder learns when its row enters or leaves the window.
 * Attaching calls onAppear and detaching calls onDisappear, each only after the base class has
 * handled the event.
 */
package com.cynoria.charge.assist.ui.common.adapters

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.cynoria.charge.assist.ui.common.adapters.viewholders.LifecycleViewHolder

abstract class LifecycleRecyclerAdapter<T, VH : LifecycleViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, VH>(diffCallback) {

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)

        holder.onAppear()
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)

        holder.onDisappear()
    }
}
