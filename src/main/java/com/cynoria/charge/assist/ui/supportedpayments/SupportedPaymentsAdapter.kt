/*
 * Shows a list of PaymentType rows in a RecyclerView, each with the type's icon, tint and text.
 * The adapter passes its readOnly flag and callback to every view holder it creates. populate then
 * either hides the delete action or wires clicks, long clicks and delete taps to the callback as
 * SupportedPaymentAction values. The callback receives only the action, not which row triggered
 * it.
 */
package com.cynoria.charge.assist.ui.supportedpayments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.enums.PaymentType
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.visible

class SupportedPaymentsAdapter(
        val context: Context,
        private val readOnly: Boolean = true,
        private val callback: (SupportedPaymentAction) -> Unit = {}
)
    : ListAdapter<PaymentType, SupportedPaymentsAdapter.SupportedPaymentViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupportedPaymentViewHolder {
        return SupportedPaymentViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_payment_type, parent, false),
                readOnly,
                callback
        )
    }

    override fun onBindViewHolder(holder: SupportedPaymentViewHolder, position: Int) {
        holder.populate(getItem(position))
    }

    class SupportedPaymentViewHolder(
            itemView: View,
            private val readOnly: Boolean,
            private val callback: (SupportedPaymentAction) -> Unit
    )
        : RecyclerView.ViewHolder(itemView) {
        fun populate(paymentType: PaymentType) {
            itemView.findViewById<ImageView>(R.id.icon).setImageResource(paymentType.imageResource)
            itemView.findViewById<ImageView>(R.id.icon).setImageTint(paymentType.imageColorResource)
            itemView.findViewById<TextView>(R.id.title).text = paymentType.getText(itemView.context)
            // In read-only mode only the delete view is hidden; no click listeners are attached in
            // this branch.
            if (readOnly) {
                itemView.findViewById<TextView>(R.id.actionDelete).gone()
            } else {
                itemView.findViewById<TextView>(R.id.actionDelete).visible()
                itemView.findViewById<TextView>(R.id.actionDelete).setOnClickListener { callback(SupportedPaymentAction.DELETE) }
                itemView.setOnClickListener { callback(SupportedPaymentAction.CLICK) }
                // Returning true marks the long click as consumed, so no ordinary click follows
                // it.
                itemView.setOnLongClickListener {
                    callback(SupportedPaymentAction.LONG_CLICK)
                    true
                }
            }
        }
    }

    companion object {
        /**
         * Both checks use PaymentType equality, so a row counts as the same item only when its
         * value is equal. A changed value therefore shows up as a removal plus an insertion rather
         * than as a content change.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<PaymentType> = object : DiffUtil.ItemCallback<PaymentType>() {

            override fun areItemsTheSame(oldItem: PaymentType, newItem: PaymentType): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: PaymentType, newItem: PaymentType): Boolean {
                return (oldItem == newItem)
            }
        }
    }
}
