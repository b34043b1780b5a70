/*
 * Binds a session chart item in a list. It shows or hides a fallback label based on the model,
 * then hands the bar chart and the model to a SessionGraphManager. The holder's visibility and
 * lifecycle callbacks then drive that manager.
 */
package com.cynoria.charge.assist.ui.session

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.github.mikephil.charting.charts.BarChart
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.graph.GraphModel
import com.cynoria.charge.assist.ui.common.adapters.viewholders.LifecycleViewHolder
import com.cynoria.charge.assist.utils.SessionGraphManager
import kotlinx.android.extensions.LayoutContainer

class GraphViewHolder(
    override val containerView: View,
) : LifecycleViewHolder(containerView), LayoutContainer {

    /**
     * Set only in bind, so bind must run before onAppear, onDisappear or onDestroy; otherwise
     * reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var graphManager: SessionGraphManager

    fun bind(
        model: GraphModel,
        manager: SessionGraphManager,

        ) {
        containerView.findViewById<View>(R.id.noBatteryLabel).isVisible = model.shouldShowFallbackLabel()
        graphManager = manager
        manager.bind(containerView.findViewById<BarChart>(R.id.chart), model)
    }

    override fun onAppear() {
        graphManager.ready()
        super.onAppear()
    }

    override fun onDisappear() {
        // The manager is destroyed both when the item leaves view and when its lifecycle owner is
        // destroyed, each time before the base class handles the event.
        graphManager.destroy()
        super.onDisappear()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        graphManager.destroy()
        super.onDestroy(owner)
    }
}
