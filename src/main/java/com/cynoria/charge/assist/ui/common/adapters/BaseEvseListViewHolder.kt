/*
 * Base list row holder: exposes its root view as containerView for LayoutContainer, caches the
 * row's context, and leaves bind with data, type and analytics to subclasses.
 */
package com.cynoria.charge.assist.ui.common.adapters

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.shared.analytics.AnalyticsHelper
import kotlinx.android.extensions.LayoutContainer

abstract class BaseEvseListViewHolder<T : Model>(
	override val containerView: View
) : RecyclerView.ViewHolder(containerView),
	LayoutContainer {

	internal val context: Context = itemView.context

	abstract fun bind(
		data: T,
		type: Type,
		analyticsHelper: AnalyticsHelper
	)

}
