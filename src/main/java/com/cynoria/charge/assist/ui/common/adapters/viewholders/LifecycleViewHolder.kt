/*
 * Gives each RecyclerView view holder its own lifecycle, so observers tied to one item only run
 * while that item is shown. A holder starts INITIALIZED, moves to STARTED in onAppear and to
 * DESTROYED in onDisappear. While shown, it also observes the lifecycle of the view tree that
 * hosts it, so destroying that host ends the item's lifecycle too.
 */
package com.cynoria.charge.assist.ui.common.adapters.viewholders

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView

abstract class LifecycleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LifecycleOwner, DefaultLifecycleObserver {
    private val lifecycleRegistry = LifecycleRegistry(this)

    // Lifecycle owner of the hosting view tree, resolved on first use
    private val rootLifecycleOwner by lazy {
        itemView.findViewTreeLifecycleOwner()
    }

    init {
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }

    /**
     * Subclasses that override this should call super, or the item's lifecycle never starts and
     * the host is not observed.
     */
    open fun onAppear() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        rootLifecycleOwner?.lifecycle?.addObserver(this)
    }

    open fun onDisappear() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        rootLifecycleOwner?.lifecycle?.removeObserver(this)
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * Runs when the host lifecycle is destroyed, so still-visible items are torn down and
     * unregistered along with it.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        onDisappear()
    }
}
