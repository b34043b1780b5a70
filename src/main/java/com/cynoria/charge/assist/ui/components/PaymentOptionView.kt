/*
 * Renders one payment option row with icon, title, currency, up to three prices and optional radio
 * button, caret and delete action. A caller fills the inner Builder and calls its bind(), which
 * stores an immutable Model and runs every set step in turn. The constraint layout is picked by
 * constraintResource from which prices are present and the charge card fallback flags. Because
 * model is lateinit, setIsChecked must not run before Builder.bind(), and delete clicks reach the
 * lambda given to events().
 */
package com.cynoria.charge.assist.ui.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.px
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible
import kotlinx.android.synthetic.main.custom_payment_option.view.*
import java.util.Locale

class PaymentOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Assigned only by Builder.bind(); any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: Model
    /**
     * Starts as a no-op, so delete clicks before events() is called are dropped.
     */
    private var callback: (Action) -> Unit = {}

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_payment_option, this, true)
        val padding = 10.px
        setPadding(padding, padding, padding, padding)
    }

    /**
     * Ignored for non-checkable options, leaving the hidden radio button's state unchanged.
     */
    fun setIsChecked(check: Boolean) {
        if (model.isCheckable) {
            paymentOptionRadioButton.isChecked = check
        }
    }

    fun events(callback: (Action) -> Unit) {
        this.callback = callback
    }

    /**
     * The ConstraintSet goes first because applyTo also sets the children's visibility from the
     * loaded XML; the steps after it then decide what is finally shown.
     */
    private fun bind() {
        setConstraint()
        setIcon()
        setTitle()
        setCurrency()
        setPrices()
        setCheckable()
        setCaret()
        setDelete()
    }

    /**
     * Icon and title use invisible rather than gone, so their space in the layout is kept when
     * absent.
     */
    private fun setIcon() {
        model.icon?.let {
            paymentOptionIcon.setImageDrawable(it)
            paymentOptionIcon.visible()
        } ?: paymentOptionIcon.invisible()
    }

    private fun setTitle() {
        model.title?.let {
            paymentOptionNumber.text = it
            paymentOptionNumber.visible()
        } ?: paymentOptionNumber.invisible()
    }

    private fun setCurrency() {
        model.currency?.let {
            // Hint is only chosen when no price is present and no fallback applies, so the
            // currency is dropped there even if one was given.
            if (constraintResource != ConstraintResource.Hint) {
                paymentOptionCurrency.text = it
                paymentOptionCurrency.visible()
            } else {
                paymentOptionCurrency.gone()
            }
        } ?: paymentOptionCurrency.gone()
    }

    private fun setPrices() {
        // Valid prices are packed into the leading labels in energy, time, flat order. Example:
        // energy null, time 0.3, flat 1.0 gives two valid prices, so one trailing label
        // (paymentOption3) is hidden, time fills paymentOption1 and flat fills paymentOption2.
        val labels = listOf(paymentOption1, paymentOption2, paymentOption3)
        val prices = listOf(
            PriceWithResources(
                stringRes = R.string.per_KWH_format_android,
                drawableRes = R.drawable.energy_icon,
                price = model.energyPrice
            ),
            PriceWithResources(
                stringRes = R.string.price_per_minute_android,
                drawableRes = R.drawable.time_icon,
                price = model.timePrice
            ),
            PriceWithResources(
                stringRes = R.string.per_session_format_android,
                drawableRes = R.drawable.session_icon,
                price = model.flatPrice
            )
        )

        // Hide the trailing labels that have no price to show
        labels.reversed().take(prices.size - prices.filterValid().size).forEach {
            it.gone()
        }

        prices.filterValid().forEachIndexed { index, priceWithResources ->
            labels[index].setPriceOption(priceWithResources)
        }
    }

    private fun TextView.setPriceOption(priceWithResources: PriceWithResources) {
        // The Double price is passed as the format argument of the string resource.
        text = resources.getString(priceWithResources.stringRes, priceWithResources.price)
        // Puts the price's icon on the start side; the zeros mean no drawable on the other sides.
        setCompoundDrawablesWithIntrinsicBounds(
            priceWithResources.drawableRes,
            0,
            0,
            0
        )
        visible()
    }

    private fun setCheckable() {
        if (model.isCheckable) {
            paymentOptionRadioButton.visible()
        } else {
            paymentOptionRadioButton.gone()
        }
    }

    private fun setCaret() {
        if (model.caret) {
            paymentOptionCaret.visible()
        } else {
            paymentOptionCaret.gone()
        }
    }

    private fun setDelete() {
        if (model.delete) {
            paymentOptionDelete.visible()
            // Lowercases whatever text the label currently holds; running it again on a later bind
            // leaves it unchanged.
            paymentOptionDelete.text = paymentOptionDelete.text.toString().toLowerCase(Locale.getDefault())
            // The lambda reads callback at click time, so events() may be called before or after
            // bind().
            paymentOptionDelete.setOnDebounceClickListener {
                callback(
                    Action.Delete
                )
            }
        } else {
            paymentOptionDelete.gone()
        }
    }

    /**
     * Checked in order. Three prices give All (fallback needs fewer than three), one or two give
     * Minimal, and none gives Fallback when its flags hold, otherwise Hint.
     */
    private val constraintResource: ConstraintResource
        get() = when {
            shouldShowChargeCardFallback() -> ConstraintResource.Fallback
            allPriceOptionsAreAvailable -> ConstraintResource.All
            anyButNotAllPriceOptionsAreAvailable -> ConstraintResource.Minimal
            else -> ConstraintResource.Hint
        }

    private val allPriceOptionsAreAvailable: Boolean
        get() = isEnergyPriceAvailable() && isFlatPriceAvailable() && isTimePriceAvailable()

    /**
     * Reached only after the All case fails, so a true value here means one or two prices are
     * present.
     */
    private val anyButNotAllPriceOptionsAreAvailable: Boolean
        get() = isEnergyPriceAvailable() || isFlatPriceAvailable() || isTimePriceAvailable()

    private fun isEnergyPriceAvailable() = model.energyPrice != null

    private fun isFlatPriceAvailable() = model.flatPrice != null

    private fun isTimePriceAvailable() = model.timePrice != null

    /**
     * All four conditions must hold: a charge card, the fallback flag, no currency, and fewer than
     * three prices.
     */
    private fun shouldShowChargeCardFallback() =
        model.isChargeCard && model.showChargeCardFallback && model.currency == null && !allPriceOptionsAreAvailable

    private fun setConstraint() {
        ConstraintSet().run {
            load(context, constraintResource.xmlResId)
            // When centred, both guidelines are inset by the same dimension; otherwise they sit at
            // the edges.
            val margin = if (model.center) context.resources.getDimensionPixelSize(R.dimen.payment_option_margin) else 0
            setGuidelineBegin(R.id.startGuideline, margin)
            setGuidelineEnd(R.id.endGuideline, margin)
            applyTo(this@PaymentOptionView)
        }
    }

    private fun List<PriceWithResources>.filterValid() = filter { it.price != null }

    /**
     * Collects values that stay pending until bind(); each setter returns the builder for
     * chaining, and a new Builder starts from the defaults below.
     */
    inner class Builder {
        private var icon: Drawable? = null
        private var title: String? = null
        private var currency: String? = null
        private var energyPrice: Double? = null
        private var flatPrice: Double? = null
        private var timePrice: Double? = null
        private var checkable: Boolean = false
        private var isChargeCard: Boolean = false
        private var showChargeCardFallback: Boolean = false
        private var caret: Boolean = false
        private var delete: Boolean = false
        private var center: Boolean = false

        fun icon(icon: Drawable?) = apply { this.icon = icon }

        fun title(title: String?) = apply { this.title = title }

        fun currency(currency: String?) = apply { this.currency = currency }

        fun energyPrice(price: Double?) = apply { this.energyPrice = price }

        fun flatPrice(price: Double?) = apply { this.flatPrice = price }

        fun timePrice(price: Double?) = apply { this.timePrice = price }

        fun checkable(isCheckable: Boolean) = apply { this.checkable = isCheckable }

        /**
         * showFallback defaults to false, so chargeCard(true) alone clears a fallback set earlier
         * on this builder.
         */
        fun chargeCard(isChargeCard: Boolean, showFallback: Boolean = false) = apply {
            this.isChargeCard = isChargeCard
            this.showChargeCardFallback = showFallback
        }

        fun showCaret(show: Boolean) = apply { this.caret = show }

        fun showDelete(show: Boolean) = apply { this.delete = show }

        /**
         * There is no setter that turns centring off again on the same builder.
         */
        fun center() = apply { this.center = true }

        /**
         * Replaces the whole model on every call and re-runs all set steps, so a rebind reflects
         * only this builder's values.
         */
        fun bind(): PaymentOptionView {
            this@PaymentOptionView.model = Model(
                icon = icon,
                title = title,
                currency = currency,
                energyPrice = energyPrice,
                flatPrice = flatPrice,
                timePrice = timePrice,
                isCheckable = checkable,
                caret = caret,
                delete = delete,
                center = center,
                isChargeCard = isChargeCard,
                showChargeCardFallback = showChargeCardFallback
            )
            this@PaymentOptionView.bind()
            return this@PaymentOptionView
        }
    }

    /**
     * Read-only snapshot used by every set step and by the getters that pick the layout.
     */
    private data class Model(
        val icon: Drawable?,
        val title: String?,
        val currency: String?,
        val energyPrice: Double?,
        val flatPrice: Double?,
        val timePrice: Double?,
        val isCheckable: Boolean,
        val caret: Boolean,
        val delete: Boolean,
        val center: Boolean,
        val isChargeCard: Boolean,
        val showChargeCardFallback: Boolean
    )
}
