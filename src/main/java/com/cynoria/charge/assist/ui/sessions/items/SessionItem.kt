/*
 * Renders one charge session as a Groupie list row and passes that session to the callback when
 * the row is tapped. bind fills the row through a fixed run of view helpers: the date label and
 * priority icon, the location, the price and energy line, the payment method, and then the
 * duration or charging text with an icon picked from the session status. The start and end strings
 * go through DateUtils in both setLabel and setChargingStatus. For diffing, two rows are the same
 * session when their chargeSessionId matches, and unchanged only when the whole model is equal.
 */
package com.cynoria.charge.assist.ui.sessions.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.SessionHistoryModel
import com.cynoria.charge.assist.models.enums.PaymentType
import com.cynoria.charge.assist.models.enums.SessionStatus
import com.cynoria.charge.assist.utils.CommonUtils
import com.cynoria.charge.assist.utils.DateUtils
import com.cynoria.charge.assist.utils.extensions.formatNumberWithCurrency
import com.cynoria.charge.assist.utils.extensions.formatNumberWithDecimalPlaces
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import java.util.Currency

class SessionItem(
    private val session: SessionHistoryModel,
    private val callback: (SessionHistoryModel) -> Unit
) : Item<GroupieViewHolder>() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        with(viewHolder.itemView) {
            setLabel(
                startTime = session.startTime,
                endTime = session.endTime,
                priorityChargingEnabled = session.prioritySessionEnabled
            )
            setLocation(session.location.name)
            setPriceAndConsumption(
                cost = session.retailCostInclVat,
                currency = session.currency,
                energyInKwh = session.energyInKwh
            )
            setPaymentMethod(
                type = session.paymentMethod?.type,
                hint = session.paymentMethod?.cardHint
            )
            setChargingStatus(
                status = session.status,
                startTime = session.startTime,
                endTime = session.endTime
            )
            // The listener is set on the whole row view, so a tap anywhere on the row hands this
            // row's session to the callback.
            setOnDebounceClickListener { callback(session) }
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        if (other !is SessionItem) {
            return false
        }
        // Matching on the session id lets the adapter keep a row in place when the same session
        // comes back with changed fields; hasSameContentAs then decides whether it must be
        // rebound.
        return session.chargeSessionId == other.session.chargeSessionId
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        if (other !is SessionItem) {
            return false
        }
        // Any difference under SessionHistoryModel's equals makes the adapter rebind this row.
        return session == other.session
    }

    override fun getLayout(): Int {
        return R.layout.item_sessions
    }

    private fun View.setLabel(startTime: String?, endTime: String?, priorityChargingEnabled: Boolean) {
        val context = this.context
        // The converted value is nullable, and the branches below treat null as a missing or
        // unusable time.
        val formattedStartDate = DateUtils.convertUTCToLocal(startTime, "yyyy-MM-dd'T'HH:mm:ssZ")
        val formattedEndDate = DateUtils.convertUTCToLocal(endTime, "yyyy-MM-dd'T'HH:mm:ssZ")
        val label = findViewById<TextView>(R.id.label)
        // Both ends parsed means a finished session with a date range. With no parsable start the
        // label is empty; otherwise the row reads as in progress from the start date.
        label.text =
            if (formattedStartDate != null && formattedEndDate != null) {
                context.getString(R.string.session_history_date, formattedStartDate, formattedEndDate)
            } else if (formattedStartDate == null) {
                ""
            } else {
                context.getString(
                    R.string.completed_session_date,
                    context.getString(R.string.in_progress_started).capitalize(),
                    formattedStartDate
                )
            }
        val priority = findViewById<ImageView>(R.id.priority)
        // GONE rather than INVISIBLE, so the icon takes no space when priority charging is off.
        priority.visibility = if (priorityChargingEnabled) View.VISIBLE else View.GONE
    }

    private fun View.setLocation(location: String) {
        val locationTextView = findViewById<TextView>(R.id.location)
        locationTextView.text = location
    }

    private fun View.setPriceAndConsumption(cost: Double?, currency: Currency?, energyInKwh: Double?) {
        val context = this.context
        val kwh =
            energyInKwh?.let { context.getString(R.string.KWH2, energyInKwh.formatNumberWithDecimalPlaces(2)) }

        // A price needs both the cost and the currency, so if either is missing the price part is
        // dropped.
        val price = if (cost != null && currency != null) {
            cost.formatNumberWithCurrency(currency)
        } else {
            null
        }
        // With both parts present this uses the two-part string, with one part the single
        // placeholder, and with neither the text is null, so the view shows nothing. Every
        // non-null result begins with a space.
        val priceWithConsumption = if (kwh != null && price != null) {
            " ${context.getString(R.string.dot_first_dot_second, price, kwh)}"
        } else if (kwh != null) {
            " ${context.getString(R.string.dot_placeholder, kwh)}"
        } else if (price != null) {
            " ${context.getString(R.string.dot_placeholder, price)}"
        } else {
            null
        }

        val priceAndConsumption = findViewById<TextView>(R.id.priceAndConsumption)
        priceAndConsumption.text = priceWithConsumption
    }

    private fun View.setPaymentMethod(type: PaymentType?, hint: String?) {
        val paymentMethodBrand = findViewById<ImageView>(R.id.paymentMethodBrand)
        // A known payment type shows its brand image tinted with the type's own colour; with no
        // type the image is removed from the layout.
        type?.let {
            paymentMethodBrand.visible()
            paymentMethodBrand.setImageResource(type.imageResource)
            paymentMethodBrand.setImageTint(type.imageColorResource)
        } ?: run {
            paymentMethodBrand.gone()
        }

        val paymentMethodHint = findViewById<TextView>(R.id.paymentMethodHint)
        // The hint view is made visible in every case, even when hint is null and the text ends up
        // empty.
        paymentMethodHint.visible()
        paymentMethodHint.text = hint
    }

    private fun View.setChargingStatus(status: SessionStatus, startTime: String?, endTime: String?) {
        val context = this.context
        val formattedStartDate = DateUtils.convertUTCToLocal(startTime, "yyyy-MM-dd'T'HH:mm:ssZ")
        val formattedEndDate = DateUtils.convertUTCToLocal(endTime, "yyyy-MM-dd'T'HH:mm:ssZ")
        // The text and colour here depend only on the times, while the icon below depends only on
        // status. With both times the label is the elapsed time formatted by convertToHHMMSS. For
        // example, an end 90,000 ms after the start passes 90000. With only a start it reads as
        // charging here in the warning colour, and with no start it is blank.
        val (labelText, labelTextColor) = if (formattedStartDate != null && formattedEndDate != null) {
            val timeDifferenceInMillis = formattedEndDate.timeInMillis - formattedStartDate.timeInMillis
            Pair(CommonUtils.convertToHHMMSS(timeDifferenceInMillis), ContextCompat.getColor(context, R.color.secondary))
        } else if (formattedStartDate != null) {
            Pair(context.getString(R.string.charging_here), ContextCompat.getColor(context, R.color.warning))
        } else {
            Pair("", ContextCompat.getColor(context, R.color.secondary))
        }
        val label = findViewById<TextView>(R.id.chargeStateLabel)
        label.text = labelText
        label.setTextColor(labelTextColor)

        val chargingStatusIcon = getChargingStatusIconFromSessionStatus(status)
        val chargingStatus = findViewById<ImageView>(R.id.chargeStateIcon)
        chargingStatus.setImageResource(chargingStatusIcon.icon)
        chargingStatus.setImageTint(chargingStatusIcon.color)
    }

    /**
     * Sorts statuses into three groups. Active statuses get the charging icon in warning colour,
     * and failed ones get the warning icon in danger colour. Any status not listed falls through
     * to the time icon in secondary colour.
     */
    private fun getChargingStatusIconFromSessionStatus(status: SessionStatus): ChargingStatusIcon =
        when (status) {
            SessionStatus.STARTING,
            SessionStatus.PARKING,
            SessionStatus.STOPPING,
            SessionStatus.REQUESTED,
            SessionStatus.CHARGING -> {
                ChargingStatusIcon(icon = R.drawable.ic_icon_charge_session_on, color = R.color.warning)
            }

            SessionStatus.TIMEOUT,
            SessionStatus.ERROR,
            SessionStatus.REJECTED -> {
                ChargingStatusIcon(icon = R.drawable.ic_icon_warning, color = R.color.danger)
            }

            else -> ChargingStatusIcon(icon = R.drawable.ic_icon_time, color = R.color.secondary)
        }

    /**
     * Pairs a drawable id with a colour resource id; the colour is applied as a tint through
     * setImageTint.
     */
    private data class ChargingStatusIcon(@DrawableRes val icon: Int, @ColorRes val color: Int)
}
