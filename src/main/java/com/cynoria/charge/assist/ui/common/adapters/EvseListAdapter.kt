/*
 * Feeds a RecyclerView EVSE rows in one of two modes. setList shows the EVSE entries, by default
 * behind a group header carrying their count. setHeader shows a single availability header. Each
 * mode sets flags that getItemViewType reads to pick a layout, and that layout resource id is
 * itself the view type that onCreateViewHolder inflates and maps to a holder. onBindViewHolder
 * casts each item to the model its holder expects, so the items and the flags must come from the
 * same call.
 */
package com.cynoria.charge.assist.ui.common.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.servicer.Servicer
import com.cynoria.shared.analytics.AnalyticsHelper

class EvseListAdapter(
    private val analyticsHelper: AnalyticsHelper,
    private val onItemTapped: (Model.EvseListAdapterModel) -> Unit = {},
    private val onSemiPublicTap: (Servicer) -> Unit = {}
) : ListAdapter<Model, BaseEvseListViewHolder<out Model>>(
    DIFF_UTIL
) {

    // Set by setList and setHeader before they submit, and read when binding group header and EVSE
    // rows.
    private lateinit var type: Type
    // Cleared by the header holder once its animation runs, so the animation plays once per
    // setList call that passes true; setHeader does not reset it.
    private var shouldDoHeaderAnimation: Boolean = true
    private var skipGroupHeader = false
    private var isHeader = false

    fun setList(type: Type, list: List<Model>, shouldDoHeaderAnimation: Boolean = true, skipGroupHeader: Boolean = false) {
        this.shouldDoHeaderAnimation = shouldDoHeaderAnimation
        this.skipGroupHeader = skipGroupHeader
        this.isHeader = false
        this.type = type
        // The capacity counts the extra header slot; e.g. 4 EVSEs without skipping give
        // GroupHeader(4) at position 0 followed by the 4 entries, 5 items in all.
        val list = buildList(capacity = list.size + if (skipGroupHeader) 0 else 1) {
            if (!skipGroupHeader) {
                add(Model.GroupHeader(list.size))
            }
            addAll(list)
        }
        submitList(list)
    }

    fun setHeader(availability: Model.Availability) {
        // Clearing skipGroupHeader matters because getItemViewType checks it before isHeader, so a
        // leftover true would bind the Availability as an EVSE row.
        type = Type.Available
        skipGroupHeader = false
        isHeader = true
        submitList(listOf(availability))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseEvseListViewHolder<out Model> {
        // viewType is a layout resource id, so it can be inflated directly.
        val root = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        return when (viewType) {
            GROUP_HEADER -> GroupHeaderViewHolder(root)
            HEADER -> HeaderViewHolder(root)
            else -> EvseViewHolder(root)
        }
    }

    override fun onBindViewHolder(
        holder: BaseEvseListViewHolder<out Model>,
        position: Int
    ) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.bind(
                    data = getItem(position) as Model.Availability,
                    analyticsHelper = analyticsHelper,
                    shouldDoAnimation = shouldDoHeaderAnimation,
                    onAnimationExecuted = { shouldDoHeaderAnimation = false },
                    onSemiPublicTap = onSemiPublicTap
                )
            }
            is GroupHeaderViewHolder -> {
                holder.bind(
                    data = getItem(position) as Model.GroupHeader,
                    type = type,
                    analyticsHelper = analyticsHelper
                )
            }
            is EvseViewHolder -> {
                holder.bind(
                    data = getItem(position) as Model.EvseListAdapterModel,
                    type = type,
                    onItemTapped = onItemTapped
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Order matters: skipGroupHeader wins over isHeader, and position 0 is a group header only
        // when neither flag is set.
        return when {
            skipGroupHeader -> ITEM
            isHeader -> HEADER
            position == 0 -> GROUP_HEADER
            else -> ITEM
        }
    }

    companion object {
        private val GROUP_HEADER = R.layout.item_evse_list_group_header
        private val HEADER = R.layout.item_evse_list_header
        private val ITEM = R.layout.item_location_evse_list_2

        val DIFF_UTIL = object : DiffUtil.ItemCallback<Model>() {
            override fun areItemsTheSame(
                oldItem: Model,
                newItem: Model
            ): Boolean {
                // Any two availability items, or any two group headers, count as the same item, so
                // a new count rebinds the header in place.
                return if ((oldItem is Model.Availability && newItem is Model.Availability) ||
                    (oldItem is Model.GroupHeader && newItem is Model.GroupHeader)
                ) {
                    true
                } else if (oldItem is Model.EvseListAdapterModel && newItem is Model.EvseListAdapterModel) {
                    // Status is part of identity, so an EVSE whose status changes is replaced by a
                    // removal and an insertion rather than updated as a change.
                    oldItem.evseModel.uid == newItem.evseModel.uid &&
                            oldItem.evseModel.status == newItem.evseModel.status
                } else {
                    false
                }
            }

            override fun areContentsTheSame(oldItem: Model, newItem: Model): Boolean {
                // Relies on the models' equals; a false result makes the row rebind.
                return oldItem == newItem
            }
        }
    }
}
