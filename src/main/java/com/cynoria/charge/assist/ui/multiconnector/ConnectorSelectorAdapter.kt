/*
 * Shows ConnectorItem rows in a RecyclerView, inflating connector_selector_choice for each row,
 * filling it through the holder's bind, and reporting a tapped item through the constructor
 * callback with a debounced click. ListAdapter compares submitted lists on a background thread
 * using DIFF_UTIL.
 */
package com.cynoria.charge.assist.ui.multiconnector

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener

class ConnectorSelectorAdapter(
    private val optionSelectedCallback: (ConnectorItem) -> Unit
) : ListAdapter<ConnectorItem, ConnectorSelectorViewModel>(DIFF_UTIL) {

    companion object {
        private val DIFF_UTIL = object : DiffUtil.ItemCallback<ConnectorItem>() {
            override fun areItemsTheSame(oldItem: ConnectorItem, newItem: ConnectorItem): Boolean {
                // Identity is the id, so a row whose other fields change is rebound in place
                // rather than removed and reinserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ConnectorItem, newItem: ConnectorItem): Boolean {
                // Any difference found by equals causes the row to be rebound.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ConnectorSelectorViewModel(
        LayoutInflater.from(parent.context).inflate(
        R.layout.connector_selector_choice,
        parent,
        false
    ))

    override fun onBindViewHolder(holder: ConnectorSelectorViewModel, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener is set again on every bind so a recycled view reports its current item, not
        // the one it showed before.
        holder.itemView.setOnDebounceClickListener {
            optionSelectedCallback.invoke(item)
        }
    }
}
