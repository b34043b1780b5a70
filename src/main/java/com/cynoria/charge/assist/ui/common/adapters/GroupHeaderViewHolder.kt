/*
 * Binds a group header. It picks a count format string by the group's Type (charging, available or
 * unavailable), fills in data.count, and shows a fallback text only when the group has no entries.
 */
package com.cynoria.charge.assist.ui.common.adapters

import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible

import com.cynoria.charge.assist.R
import com.cynoria.shared.analytics.AnalyticsHelper

import kotlinx.android.extensions.LayoutContainer

class GroupHeaderViewHolder(override val containerView: View): BaseEvseListViewHolder<Model.GroupHeader>(containerView), LayoutContainer {

    override fun bind(
        data: Model.GroupHeader,
        type: Type,
        analyticsHelper: AnalyticsHelper
    ) {
        // Because this when is used as a value it must cover every Type, so adding a Type value
        // fails to compile until a format is chosen here.
        val message = when (type) {
            Type.Charging -> R.string.charging_header_count_format
            Type.Available -> R.string.available_header_count_format
            Type.Unavailable -> R.string.unavailable_header_count_format
        }

        with(containerView) {
            findViewById<TextView>(R.id.groupHeaderText).text = this@GroupHeaderViewHolder.context.getString(message, data.count)

            // Visibility is set in both directions on each bind, so a recycled header that was
            // empty before hides its fallback once the count is above 0.
            val showEmptyFallback = data.count == 0

            findViewById<View>(R.id.groupEmptyFallbackText).isVisible = showEmptyFallback
        }
    }
}
