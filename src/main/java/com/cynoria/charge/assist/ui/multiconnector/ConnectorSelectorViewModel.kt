/*
 * Holds one connector_selector_choice row and fills its icon, title and subtitle from a
 * ConnectorItem. The adapter calls bind each time a row is reused, so every setter must overwrite
 * what the previous item left behind.
 */
package com.cynoria.charge.assist.ui.multiconnector

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.visible

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.connector_selector_choice.view.*

class ConnectorSelectorViewModel(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(connector: ConnectorItem) {
        setIcon(connector.iconRes)
        setTitle(connector.titleRes)
        setSubtitle(connector.kw, connector.power)
    }

    // A null icon hides the view. A non-null icon calls visible() first, so a recycled row that
    // was hidden shows its icon again.
    private fun setIcon(iconRes: Int?) {
        if (iconRes != null) {
            containerView.iconView.visible()
            containerView.iconView.setImageResource(iconRes)
        } else {
            containerView.iconView.invisible()
        }
    }

    // A null titleRes sets the text to null, which clears any title left from an earlier item.
    private fun setTitle(titleRes: Int?) {
        containerView.titleView.text = titleRes?.let { containerView.context.getString(it) }
    }

    // The kW value is formatted through R.string.KW. That text and power are then combined through
    // the first_dot_second template.
    private fun setSubtitle(kw : Float, power: String) {
        containerView.subtitleView.text = itemView.context.getString(R.string.first_dot_second,
            itemView.context.getString(R.string.KW, kw),
            power
        )
    }

}
