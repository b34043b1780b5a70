/*
 * Fills one EVSE row with three parts: the display name, up to three connectors as one styled
 * text, and a status. In the connector text, each connector's leading space is replaced by its
 * standard icon. The status comes from the EVSE itself, or is a fixed charging-here state for the
 * Charging type. The adapter calls the three-argument bind with a tap callback, and the
 * AnalyticsHelper override delegates to it with a no-op callback. Before the next draw, the status
 * text is hidden if the connectors text reaches it.
 */
package com.cynoria.charge.assist.ui.common.adapters

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.shared.analytics.AnalyticsHelper
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_location_evse_list_2.*

class EvseViewHolder(
    override val containerView: View
) : BaseEvseListViewHolder<Model.EvseListAdapterModel>(containerView), LayoutContainer {

    // Ignores analyticsHelper and passes a no-op tap handler.
    override fun bind(data: Model.EvseListAdapterModel, type: Type, analyticsHelper: AnalyticsHelper) {
        bind(data, type) {}
    }

    fun bind(data: Model.EvseListAdapterModel, type: Type, onItemTapped: (Model.EvseListAdapterModel) -> Unit) {
        evseListItemName.text = data.evseModel.displayName

        val builder = SpannableStringBuilder()
        // Each segment is PREFIX_PADDING, then the formatted kW and power type, then
        // POSTFIX_PADDING, except at index 2, the last of the three allowed.
        data.evseModel.connectors.take(MAX_CONNECTORS_TO_SHOW).forEachIndexed { index, connector ->
            val kws = PREFIX_PADDING + context.getString(
                R.string.first_dot_second,
                context.getString(R.string.KW, connector.kw),
                connector.powerType.getText(context)
            ) + if (index == 2) "" else POSTFIX_PADDING
            builder.append(kws)

            // The leading padding character is replaced by the connector standard icon
            val startIndex = builder.length - kws.length
            // The span covers only the first prefix character; e.g. if the builder now holds 18
            // characters and kws is 15, startIndex is 3 and endIndex is 4.
            val endIndex = startIndex + 1
            // With no standard or no drawable, the padding stays as plain spaces.
            connector.standard?.let {
                AppCompatResources.getDrawable(context, it.iconResource)?.let { drawable ->
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    drawable.setTint(context.getColor(R.color.dark))
                    builder.setSpan(
                        ImageSpan(drawable), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        evseListItemConnectors.text = builder

        // Charging replaces the EVSE's own status with fixed text and a fixed icon in the warning
        // colour.
        if (type == Type.Charging) {
            evseListItemStatusText.apply {
                text = context.getString(R.string.charging_here)
                setTextColor(ContextCompat.getColorStateList(context, R.color.warning))
            }
            evseListItemStatusIcon.apply {
                setImageResource(R.drawable.ic_icon_charge_session_on)
                setImageTint(R.color.warning)
            }
        } else {
            evseListItemStatusText.apply {
                text = context.getString(data.evseModel.status.text)
                setTextColor(ContextCompat.getColorStateList(context, R.color.secondary))
            }
            evseListItemStatusIcon.apply {
                setImageResource(data.evseModel.status.image)
                setImageTint(data.evseModel.status.imageColor)
            }
        }

        // Set on every bind, so a recycled row reports the data it currently shows.
        layout.setOnDebounceClickListener { onItemTapped(data) }

        // Hide the status text when the connectors text overlaps it
        evseListItemConnectors.doOnPreDraw {
            // Runs after layout, when left and right hold measured positions; both branches are
            // needed because a recycled row may have been hidden by an earlier bind.
            if (evseListItemConnectors.right >= evseListItemStatusText.left) {
                evseListItemStatusText.invisible()
            } else {
                evseListItemStatusText.visible()
            }
        }
    }

    companion object {
        private const val MAX_CONNECTORS_TO_SHOW = 3
        /**
         * The first character becomes the icon slot, and the second leaves a gap before the text.
         */
        private const val PREFIX_PADDING = "  "
        private const val POSTFIX_PADDING = "   "
    }

}
