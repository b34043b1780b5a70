/*
 * Lists payment methods in a RecyclerView with at most one radio-checked row. Updates must go
 * through submitData, which stores the list, finds the index of the selected id and passes the
 * list to ListAdapter, because both submitList overloads throw. The selected index is an
 * observable property, so each change redraws the old and new rows. A click sets the selection
 * from the holder's current position and reports the clicked item's id. Rows count as the same
 * item by id and as unchanged by equality.
 */
package com.cynoria.charge.assist.ui.plugandcharge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import kotlinx.android.synthetic.main.single_selection_wallet.view.*
import kotlin.properties.Delegates

class SingleSelectionWalletAdapter(private val onItemSelected: (String) -> Unit) :
    ListAdapter<PaymentMethodModel, SingleSelectionWalletAdapter.WalletViewHolder>(DIFF_UTIL) {
    /**
     * Holds the incoming list so the selection observer can bounds-check the new index before
     * ListAdapter has applied it.
     */
    private var list: List<PaymentMethodModel> = listOf()
    /**
     * The selection is -1 when nothing is selected. The old row is redrawn when it is still shown,
     * and the new row when its index falls inside the current list.
     */
    private var selectedPosition: Int by Delegates.observable(-1) { _, oldValue, newValue ->
        if (oldValue in 0 until itemCount) {
            notifyItemChanged(oldValue)
        }
        // itemCount may still reflect the previous list while submitData runs, so the new index is
        // checked against the stored incoming list.
        if (newValue in 0..(list.size - 1)) {
            notifyItemChanged(newValue)
        }
    }

    fun submitData(list: List<PaymentMethodModel>, selectedItemId: String?) {
        this.list = list
        // indexOfFirst gives -1 when no id matches, which clears the selection; for ids a, b, c
        // and selectedItemId b it gives 1.
        this.selectedPosition = list.indexOfFirst { it.id == selectedItemId }
        super.submitList(list)
    }

    /**
     * Throwing here makes every update go through submitData, which keeps the selected index
     * aligned with the list.
     */
    override fun submitList(list: List<PaymentMethodModel>?) {
        throw UnsupportedOperationException("Use 'submitData' instead")
    }

    override fun submitList(list: List<PaymentMethodModel>?, commitCallback: Runnable?) {
        throw UnsupportedOperationException("Use 'submitData' instead")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.single_selection_wallet, parent, false)
        return WalletViewHolder(view)
    }

    override fun onBindViewHolder(holder: WalletViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    inner class WalletViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(model: PaymentMethodModel, position: Int): Unit = with(itemView) {
            singleSelectionWalletLogo.setImageResource(model.type.imageResource)
            singleSelectionWalletLogo.setImageTint(model.type.imageColorResource)
            singleSelectionWalletHint.text = model.cardHint
            // Set on every bind so a recycled view never keeps another row's checked state.
            singleSelectionWalletRadio.isChecked = position == selectedPosition
            // The position is read at click time, and the callback receives the item id rather
            // than the index.
            setOnDebounceClickListener {
                val currentPosition = adapterPosition
                // NO_POSITION leaves the selection unchanged, but the callback below still fires
                // with the item id.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    selectedPosition = currentPosition
                }
                onItemSelected(model.id)
            }
        }
    }

    companion object {
        private val DIFF_UTIL = object : DiffUtil.ItemCallback<PaymentMethodModel>() {
            // Matching by id alone means an item whose other fields change is rebound in place
            // rather than treated as a new row.
            override fun areItemsTheSame(
                oldItem: PaymentMethodModel,
                newItem: PaymentMethodModel,
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: PaymentMethodModel,
                newItem: PaymentMethodModel,
            ): Boolean = oldItem == newItem
        }
    }
}
