/*
 * Shows a list of Consumption rows in a RecyclerView using the item_usage layout, each row having
 * an icon, a title, a text and a tint color. update replaces the whole list and redraws every row,
 * and getTypeForPosition lets callers look up a row's ConsumptionType by its position.
 */
package com.cynoria.charge.assist.ui.session

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.session.history.ConsumptionType

class ConsumptionAdapter : RecyclerView.Adapter<ConsumptionViewHolder>() {
    private var model = emptyList<Consumption>()

    fun update(model: List<Consumption>) {
        this.model = model
        notifyDataSetChanged()
    }

    fun getTypeForPosition(position: Int): ConsumptionType {
        return model[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsumptionViewHolder {
        return ConsumptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_usage, parent, false))
    }

    override fun onBindViewHolder(holder: ConsumptionViewHolder, position: Int) {
        holder.bind(model[position])
    }

    override fun getItemCount() = model.size

    /**
     * color holds a color resource id rather than a resolved color, and defaults to R.color.dark.
     */
    data class Consumption(
            val icon: Int,
            val title: String,
            val text: String,
            val type: ConsumptionType,
            val color: Int = R.color.dark
    )
}
