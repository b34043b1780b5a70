/*
 * Lists payment methods as checkable rows for the sessions filter and keeps the set of checked ids
 * inside the adapter. submitData hands a new list to ListAdapter and, once the diff is committed,
 * replaces the checked set and rebinds the affected rows. bind reads that set to restore each
 * checkbox, and user toggles write back to it and report to the callback. resetSelection clears
 * the set without invoking the callback.
 */
package com.cynoria.charge.assist.ui.sessions.sessionsfilter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.utils.extensions.setImageTint

class SessionsFilterWalletAdapter(
    private val onCheckedChangeCallback: (Boolean, String) -> Unit
) : ListAdapter<PaymentMethodModel, SessionsFilterWalletAdapter.WalletViewHolder>(
    DIFF_UTIL
) {

    private val list = mutableListOf<PaymentMethodModel>()
    /**
     * Holds the checkbox state as ids and is read on every bind, so it must be updated before a
     * row is rebound.
     */
    private val checkedPaymentMethodIds = mutableSetOf<String>()

    fun submitData(list: List<PaymentMethodModel>, selectedPaymentMethodIds: Set<String>) {
        // This work runs in submitList's commit callback, after the new list is in place, so the
        // indices used below match the current rows.
        super.submitList(list) {

            this.list.clear()
            this.list.addAll(list)
            // Rebinds every row whose id was checked before or is checked now; for example, old
            // {a, b} and new {b, c} rebind rows a, b and c, and row b is redrawn even though it
            // stays checked.
            val changedIds = checkedPaymentMethodIds.union(selectedPaymentMethodIds)
            checkedPaymentMethodIds.clear()
            checkedPaymentMethodIds.addAll(selectedPaymentMethodIds)
            // Here list is the parameter, not the field, so positions come from the newly
            // submitted list.
            list.map { it.id }.forEachIndexed { index, id ->
                if (id in changedIds){
                    notifyItemChanged(index)
                }
            }
        }
    }

    fun resetSelection() {
        // A copy is taken before clearing so the previously checked rows can still be found and
        // redrawn unchecked; the callback is not called for them.
        val changedIds = checkedPaymentMethodIds.toSet()
        checkedPaymentMethodIds.clear()
        for (i in 0 until itemCount) {
            val id = getItem(i).id
            if (id in changedIds) {
                notifyItemChanged(i)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.sessions_filter_payment_item, parent, false)
        return WalletViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: WalletViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class WalletViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(model: PaymentMethodModel) {

            itemView.findViewById<ImageView>(R.id.sessionFilterPaymentLogo)
                .setImageResource(model.type.imageResource)
            itemView.findViewById<ImageView>(R.id.sessionFilterPaymentLogo)
                .setImageTint(model.type.imageColorResource)
            itemView.findViewById<TextView>(R.id.sessionFilterPaymentHint)
                .text = model.cardHint
            // Drop the listener of a previously bound item before restoring the checked state
            itemView.findViewById<CheckBox>(R.id.sessionFilterPaymentCheckbox)
                .setOnCheckedChangeListener(null)
            itemView.findViewById<CheckBox>(R.id.sessionFilterPaymentCheckbox)
                .isChecked = checkedPaymentMethodIds.contains(model.id)
            // The set is updated before the callback runs, so a rebind triggered from the callback
            // already shows the new state.
            itemView.findViewById<CheckBox>(R.id.sessionFilterPaymentCheckbox)
                .setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) checkedPaymentMethodIds.add(model.id)
                    else checkedPaymentMethodIds.remove(model.id)
                    onCheckedChangeCallback(isChecked, model.id)
                }

            itemView.setOnClickListener {
                val checkbox = itemView.findViewById<CheckBox>(R.id.sessionFilterPaymentCheckbox)
                // Toggling the checkbox fires its listener, so a row click updates the set and
                // calls the callback just as a checkbox tap does.
                checkbox.isChecked = !checkbox.isChecked
            }
        }
    }

    companion object {
        private val DIFF_UTIL = object : DiffUtil.ItemCallback<PaymentMethodModel>() {
            // Rows are matched by id and redrawn when any model field differs.
            override fun areItemsTheSame(
                oldItem: PaymentMethodModel,
                newItem: PaymentMethodModel
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: PaymentMethodModel,
                newItem: PaymentMethodModel
            ): Boolean = oldItem == newItem

        }
    }
}
