/*
 * Binds one Consumption to an item_usage row by setting the icon image and its tint, and the title
 * and usage text.
 */
package com.cynoria.charge.assist.ui.session

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.setImageTint
import kotlinx.android.extensions.LayoutContainer

class ConsumptionViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(model: ConsumptionAdapter.Consumption) {
        // Each bind looks the views up again with findViewById, and the icon view is looked up
        // twice.
        containerView.findViewById<ImageView>(R.id.icon).setImageResource(model.icon)
        containerView.findViewById<ImageView>(R.id.icon).setImageTint(model.color)
        containerView.findViewById<TextView>(R.id.label).text = model.title
        containerView.findViewById<TextView>(R.id.usage).text = model.text
    }
}
