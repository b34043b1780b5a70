/*
 * Fills one session row of a RecyclerView list from a Session model: a date label, location, price
 * and energy text, a payment icon and hint, and a charge state label with a status icon. bind is
 * the only entry point. It runs the private setters in a fixed order, but each writes only its own
 * views, so none depends on another's output. setLabel and setChargingStatus each parse the start
 * and end times themselves, using the same pattern, and a click on the row hands back the bound
 * model.
 */
package com.cynoria.charge.assist.ui.common.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.enums.PaymentType
import com.cynoria.charge.assist.models.enums.SessionStatus
import com.cynoria.charge.assist.ui.common.adapters.Item.Session
import com.cynoria.charge.assist.utils.CommonUtils
import com.cynoria.charge.assist.utils.DateUtils
import com.cynoria.charge.assist.utils.extensions.formatNumberWithCurrency
import com.cynoria.charge.assist.utils.extensions.formatNumberWithDecimalPlaces
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible

import java.util.Currency

import kotlinx.android.extensions.LayoutContainer

internal class SessionHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    /**
     * Taken once from the row view and used for every string, colour and resource lookup in the
     * setters.
     */
    private val context: Context = containerView.context

    fun bind(model: Session, callback: (Session) -> Unit) {
        setLabel(model.startTime, model.endTime, model.priorityChargingEnabled)
        setLocation(model.name)
        setPriceAndConsumption(model.retailCostInclVat, model.currency, model.energyInKwh)
        setPaymentMethod(model.type, model.hint)
        setChargingStatus(model.status, model.startTime, model.endTime)
        // Set again on each bind so that a recycled row reports the model it now shows, not an
        // earlier one.
        containerView.setOnDebounceClickListener { callback(model) }
    }

    private fun setLabel(startTime: String?, endTime: String?, priorityChargingEnabled: Boolean) {
        val startDate = DateUtils.convertUTCToLocal(startTime, "yyyy-MM-dd'T'HH:mm:ssZ")
        val endDate = DateUtils.convertUTCToLocal(endTime, "yyyy-MM-dd'T'HH:mm:ssZ")
        // A start and end that both parse give a date range. With no parsable start the label is
        // empty; otherwise the row reads as in progress.
        containerView.findViewById<TextView>(R.id.label).text = when {
            startDate != null && endDate != null -> context.getString(
                R.string.session_history_date,
                startDate, endDate
            )
            startDate == null -> ""
            else -> context.getString(
                R.string.completed_session_date,
                context.getString(R.string.in_progress_started).capitalize(),
                startDate
            )
        }

        // Set in both cases because a recycled row keeps the visibility left by the last session
        // it showed.
        containerView.findViewById<ImageView>(R.id.priority).visibility =
            if (priorityChargingEnabled.not()) View.GONE else View.VISIBLE
    }

    private fun setLocation(location: String?) {
        containerView.findViewById<TextView>(R.id.location).text = location
    }

    /**
     * Price text needs both cost and currency, while a missing energy value drops only the energy
     * part. With neither, the view gets null text, so it shows nothing.
     */
    private fun setPriceAndConsumption(cost: Double?, currency: Currency?, energyInKwh: Double?) {
        val energyText = energyInKwh?.let {
            val consumption = it.formatNumberWithDecimalPlaces(2)
            context.getString(R.string.KWH2, consumption)
        }

        val priceText = if (cost != null && currency != null) {
            cost.formatNumberWithCurrency(currency)
        } else null

        // Each branch adds one leading space and the let below adds another, so any non-null text
        // starts with two spaces.
        fun concat(first: String?, second: String?): String? = when {
            first != null && second != null -> " " + context.getString(R.string.dot_first_dot_second, first, second)
            first != null -> " " + context.getString(R.string.dot_placeholder, first)
            second != null -> " " + context.getString(R.string.dot_placeholder, second)
            else -> null
        }

        val descriptionText = concat(priceText, energyText)

        containerView.findViewById<TextView>(R.id.priceAndConsumption).text =
            descriptionText?.let { " $it" }
    }

    private fun setPaymentMethod(type: PaymentType?, hint: String?) {
        // Both branches set visibility, so a row recycled from a session with no payment type
        // shows the icon again.
        containerView.findViewById<ImageView>(R.id.paymentMethodBrand).apply {
            if (type != null) {
                visible()
                setImageResource(type.imageResource)
                setImageTint(type.imageColorResource)
            } else {
                gone()
            }
        }
        // The hint view is always made visible, even when the hint is null and the text comes out
        // empty.
        containerView.findViewById<TextView>(R.id.paymentMethodHint).apply {
            visible()
            text = hint
        }
    }

    /**
     * Picks the state label from which times parse. When both parse, it shows the elapsed time in
     * the secondary colour; for example, 10:00:00 to 10:45:30 passes 2,730,000 ms to
     * CommonUtils.convertToHHMMSS. When only the start parses, it shows the charging-here text in
     * the warning colour. With no start, the label is blank. The icon depends on the status alone.
     */
    private fun setChargingStatus(status: SessionStatus, startTime: String?, endTime: String?) {
        val startDate = DateUtils.convertUTCToLocal(startTime, "yyyy-MM-dd'T'HH:mm:ssZ")
        val endDate = DateUtils.convertUTCToLocal(endTime, "yyyy-MM-dd'T'HH:mm:ssZ")
        val (labelText, labelColor) = when {
            startDate != null && endDate != null -> (endDate.timeInMillis - startDate.timeInMillis)
                .let { time -> CommonUtils.convertToHHMMSS(time) }
                .run { Pair(this, ContextCompat.getColor(context, R.color.secondary)) }
            startDate != null -> Pair(
                context.getString(R.string.charging_here),
                ContextCompat.getColor(context, R.color.warning)
            )
            else -> Pair("", ContextCompat.getColor(context, R.color.secondary))
        }

        containerView.findViewById<TextView>(R.id.chargeStateLabel).apply {
            text = labelText
            setTextColor(labelColor)
        }

        getChargingStatusIconFromSessionStatus(status).let { (icon, color) ->
            containerView.findViewById<ImageView>(R.id.chargeStateIcon).apply {
                setImageResource(icon)
                setImageTint(color)
            }
        }
    }

    /**
     * The three failure states get the warning icon in the danger colour, and the five active
     * states get the charging icon in the warning colour. Every other status falls through to the
     * clock icon in the secondary colour.
     */
    private fun getChargingStatusIconFromSessionStatus(status: SessionStatus) = when (status) {
        SessionStatus.TIMEOUT,
        SessionStatus.ERROR,
        SessionStatus.REJECTED ->
            ChargingStatusIcon(R.drawable.ic_icon_warning, R.color.danger)
        SessionStatus.STARTING,
        SessionStatus.PARKING,
        SessionStatus.STOPPING,
        SessionStatus.REQUESTED,
        SessionStatus.CHARGING ->
            ChargingStatusIcon(R.drawable.ic_icon_charge_session_on, R.color.warning)
        else -> ChargingStatusIcon(R.drawable.ic_icon_time, R.color.secondary)
    }

    /**
     * Holds resource ids, not resolved drawables or colours, and is destructured into icon and
     * tint in setChargingStatus.
     */
    private data class ChargingStatusIcon(@DrawableRes val icon: Int, @ColorRes val color: Int)
}
