/*
 * Supplies the three session charts (energy, speed and battery) to a RecyclerView, each row
 * pairing a freshly built chart model with its own SessionGraphManager. The managers are created
 * once, in a fixed order, and kept for the adapter's life, so scroll commands reach the same
 * manager whether or not its row is bound. A usage summary must be set through updateUsageSummary
 * before any row appears, because the item count stays zero until then. Each bind builds a new
 * model from the current summary, the priority flag and the shared color mapping.
 */
package com.cynoria.charge.assist.ui.session

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.UsageSummaryModel
import com.cynoria.charge.assist.models.graph.BatteryGraphModel
import com.cynoria.charge.assist.models.graph.EnergyGraph
import com.cynoria.charge.assist.models.graph.GraphModel
import com.cynoria.charge.assist.models.graph.SpeedGraphModel
import com.cynoria.charge.assist.ui.common.adapters.LifecycleRecyclerAdapter
import com.cynoria.charge.assist.utils.ScrollStateUpdate
import com.cynoria.charge.assist.utils.SessionGraphManager

class GraphAdapter(context: Context, onScrollUpdate: (ScrollStateUpdate) -> Unit) : LifecycleRecyclerAdapter<GraphType, GraphViewHolder>(DIFF_UTIL) {

    /**
     * Colors are resolved once from the constructing context, and the five values must stay in the
     * order of the ColorMapping constructor's parameters.
     */
    private val colorMapping = GraphModel.ColorMapping(
            ContextCompat.getColor(context, R.color.light),
            ContextCompat.getColor(context, R.color.colorPrimary),
            ContextCompat.getColor(context, R.color.warning),
            ContextCompat.getColor(context, R.color.success),
            ContextCompat.getColor(context, R.color.graph_no_energy)
    )
    private var usage: UsageSummaryModel? = null
    /**
     * Only ever switches on, since no method sets it back, and each change rebinds all rows.
     */
    private var isPriorityChargingEnabled: Boolean = false

    /**
     * The position in this list is the row position, so Energy is row 0, Speed is row 1 and
     * Battery is row 2.
     */
    private val graphTypes = listOf(
            GraphType(SessionUsage.Energy, SessionGraphManager(context, SessionUsage.Energy, onScrollUpdate)),
            GraphType(SessionUsage.Speed, SessionGraphManager(context, SessionUsage.Speed, onScrollUpdate)),
            GraphType(SessionUsage.Battery, SessionGraphManager(context, SessionUsage.Battery, onScrollUpdate))
    )

    fun updateUsageSummary(usage: UsageSummaryModel) {
        this.usage = usage
        notifyDataSetChanged()
    }

    fun enablePriorityCharging() {
        isPriorityChargingEnabled = true
        notifyDataSetChanged()
    }

    fun scrollToEnd(type: SessionUsage) {
        graphTypes.find { it.type == type }?.graphManager?.scrollToEnd()
    }

    fun scrollToStart(type: SessionUsage) {
        graphTypes.find { it.type == type }?.graphManager?.scrollToStart()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GraphViewHolder {
        return GraphViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.charging_chart_layout, parent, false))
    }

    override fun onBindViewHolder(holder: GraphViewHolder, position: Int) {
        val context = holder.containerView.context.applicationContext
        val item = graphTypes[position]
        val model = when (item.type) {
            // usage is non-null here because getItemCount reports no rows while it is null, so no
            // bind can happen before a summary is set.
            SessionUsage.Energy -> EnergyGraph(context, colorMapping, isPriorityChargingEnabled, usage!!)
            SessionUsage.Speed -> SpeedGraphModel(context, colorMapping, isPriorityChargingEnabled, usage!!)
            SessionUsage.Battery -> BatteryGraphModel(context, colorMapping, isPriorityChargingEnabled, usage!!)
        }
        holder.bind(model, item.graphManager)
    }

    // No graphs are shown until a usage summary has been set.
    override fun getItemCount(): Int {
        return if (usage == null) 0 else graphTypes.size
    }

    companion object {
        private val DIFF_UTIL = object : DiffUtil.ItemCallback<GraphType>() {
            // Items match by SessionUsage, while contents compare the whole data class, including
            // the graph manager through its equals.
            override fun areItemsTheSame(oldItem: GraphType, newItem: GraphType): Boolean = oldItem.type == newItem.type

            override fun areContentsTheSame(oldItem: GraphType, newItem: GraphType): Boolean = oldItem == newItem
        }
    }
}
