/*
 * Binds a location's availability header: an icon and a label for the availability level, a line
 * of available versus total connectors, and optionally a drag-bar animation. For semi-public
 * locations the connectors line is built as annotated text whose tap hands the location's servicer
 * to onSemiPublicTap, or logs a low-priority error when there is no servicer. The generic bind
 * from BaseEvseListViewHolder calls the full bind with the animation off and empty handlers.
 */
package com.cynoria.charge.assist.ui.common.adapters

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.Availability
import com.cynoria.charge.assist.ui.servicer.Servicer
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.extensions.resolvePlaceholder
import com.cynoria.charge.assist.utils.extensions.spannedString
import com.cynoria.charge.assist.utils.extensions.withAnnotations
import com.cynoria.charge.assist.widget.DragBarView
import com.cynoria.shared.analytics.AnalyticsHelper

import kotlinx.android.extensions.LayoutContainer

class HeaderViewHolder(override val containerView: View): BaseEvseListViewHolder<Model.Availability>(containerView), LayoutContainer {

    override fun bind(
        data: Model.Availability,
        type: Type,
        analyticsHelper: AnalyticsHelper
    ) {
        // On this path no animation runs and a semi-public tap does nothing.
        bind(data, analyticsHelper, false, {}, {})
    }

    fun bind(
        data: Model.Availability,
        analyticsHelper: AnalyticsHelper,
        shouldDoAnimation: Boolean,
        onAnimationExecuted: () -> Unit,
        onSemiPublicTap: (servicer: Servicer) -> Unit,
    ) {
        with(containerView) {
            findViewById<ImageView>(R.id.availabilityIcon).setImageResource(data.availability.iconRes)

            // Some of the locations will be semi-public ones and we want to display a link instead of just text
            if (data.isSemiPublicLocation) {
                // The text is built in three calls: spannedString loads the resource,
                // resolvePlaceholder receives the available and total counts, and withAnnotations
                // receives the tap handler.
                findViewById<TextView>(R.id.connectors).text = this@HeaderViewHolder.context.spannedString(
                    R.string.available_count_format_restrictions_android
                ).resolvePlaceholder(
                    data.availableConnectors,
                    data.connectors
                ).withAnnotations(this@HeaderViewHolder.context) { _, _ ->
                    data.location?.servicer?.let { servicer ->
                        onSemiPublicTap(servicer)
                    } ?: run {
                        // The message includes the location id, which reads as null if the
                        // location itself is missing.
                        analyticsHelper.logError(
                            AnalyticsHelper.Priority.LOW,
                            "Servicer is null for location '${data.location?.id}' when navigating to ${NavDestination.StatusUpdateFragment.name}"
                        )
                    }
                }

                // The TextView needs LinkMovementMethod before its clickable spans react to taps;
                // without it the text shows but taps do nothing.
                findViewById<TextView>(R.id.connectors).movementMethod =  LinkMovementMethod.getInstance()
            } else {
                findViewById<TextView>(R.id.connectors).text = this@HeaderViewHolder.context.getString(
                    R.string.available_count_format_android,
                    data.availableConnectors,
                    data.connectors
                )
            }

            // Only these four levels set the label text, and any other availability leaves the
            // label as it was.
            when (data.availability) {
                Availability.None -> findViewById<TextView>(R.id.availabilityLabel).setText(R.string.full)
                Availability.Low -> findViewById<TextView>(R.id.availabilityLabel).setText(R.string.busy)
                Availability.Moderate -> findViewById<TextView>(R.id.availabilityLabel).setText(R.string.a_little_busy)
                Availability.High -> findViewById<TextView>(R.id.availabilityLabel).setText(R.string.calm)
                else -> {
                    /* no-op */
                }
            }
        }

        // Runs after all views are filled in.
        animate(shouldDoAnimation, onAnimationExecuted)
    }

    /**
     * onAnimationExecuted is called only when the animation actually ran, so the caller learns of
     * each run.
     */
    private fun animate(shouldDoAnimation: Boolean, onAnimationExecuted: () -> Unit) {
        if (shouldDoAnimation) {
            containerView.findViewById<DragBarView>(R.id.dragBar).doAnimation()
            onAnimationExecuted()
        }
    }
}
