/*
 * Displays a charger's payment options, diffing each submitted list against the current one so
 * that only changed rows are rebound. Each row is a PaymentOptionView built in code and bound with
 * the same click callback.
 */
package com.cynoria.charge.assist.ui.common.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.ui.components.PaymentOptionView

/**
 * Payment options of a charger, one checkable PaymentOptionView per row; a tap on a row is passed
 * to onClick.
 */
class SessionPaymentListAdapter(
    private val onClick: (SessionPaymentOption) -> Unit
) : ListAdapter<SessionPaymentOption, ViewHolder>(DIFF_UTIL) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            PaymentOptionView(parent.context).apply {
                // The view is built in code rather than inflated into the parent, so its row
                // params are set here: full width, with height taken from its content.
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), onClick)
    }

    companion object {
        private val DIFF_UTIL = object : DiffUtil.ItemCallback<SessionPaymentOption>() {
            // Rows are matched by id, so an option whose other fields change is rebound in place
            // rather than removed and reinserted.
            override fun areItemsTheSame(oldItem: SessionPaymentOption, newItem: SessionPaymentOption): Boolean =
                oldItem.id == newItem.id

            // Uses SessionPaymentOption's equals; when this returns true for a matched row, that
            // row is not rebound.
            override fun areContentsTheSame(oldItem: SessionPaymentOption, newItem: SessionPaymentOption): Boolean =
                oldItem == newItem
        }
    }
}
