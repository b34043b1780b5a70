/*
 * Shows session rows in a RecyclerView, with an optional header row on top, diffed by
 * SessionsDiffCallback. Callers must submit through addHeaderAndSubmitList, which prepends the
 * header and forwards to the base submitList, because the public submitList overloads throw.
 * Layout ids double as view types, so one id both selects the holder and names the layout to
 * inflate. Session rows pass clicks back through the constructor callback.
 */
package com.cynoria.charge.assist.ui.common.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.common.adapters.Item.Header
import com.cynoria.charge.assist.ui.common.adapters.Item.Session

class SessionsAdapter(
    private val callback: (Session) -> Unit
) : ListAdapter<Item, RecyclerView.ViewHolder>(SessionsDiffCallback()) {

    fun addHeaderAndSubmitList(header: Header?, list: List<Session>) {
        // With a null header the sessions list is submitted as it is; otherwise the header becomes
        // position 0.
        super.submitList(header?.let { listOf(it) + list } ?: list)
    }

    override fun submitList(list: List<Item>?) {
        throw IllegalStateException("Use addHeaderAndSubmitList instead")
    }

    override fun submitList(list: List<Item>?, commitCallback: Runnable?) {
        throw IllegalStateException("Use addHeaderAndSubmitList instead")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val view = layoutInflater.inflate(viewType, parent, false)

        return when (viewType) {
            ITEM_VIEW_TYPE_ITEM -> SessionHolder(view)
            ITEM_VIEW_TYPE_HEADER -> HeaderHolder(view)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderHolder -> holder.bind(getItem(position) as Header)
            is SessionHolder -> holder.bind(getItem(position) as Session, callback)
        }
    }

    /**
     * The when has no else branch, so the compiler requires Header and Session to cover every
     * Item.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is Header -> ITEM_VIEW_TYPE_HEADER
        is Session -> ITEM_VIEW_TYPE_ITEM
    }

    companion object {
        private val ITEM_VIEW_TYPE_HEADER = R.layout.item_sessions_header
        private val ITEM_VIEW_TYPE_ITEM = R.layout.item_sessions
    }
}
