// Stand-in for the Stripe Android SDK (no Stripe service here): the card entry widget as a plain
// vertical LinearLayout of EditTexts, in this child order: card number (hint "Card number"),
// expiry "MM/YY" (hint "MM/YY"), CVC (hint "CVC"), postal code (hint "Postal code", shown only
// while shouldShowPostalCode). It validates the input (Luhn number, future expiry, 3-4 digit CVC)
// on every change and gives the card params, or null while they are invalid.
package com.stripe.android.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.stripe.android.model.PaymentMethodCreateParams

class CardMultilineWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class Fields { Number, Expiry, Cvc, Postal }

    fun interface CardValidCallback {
        fun onInputChanged(isValid: Boolean, invalidFields: Set<Fields>)
    }

    private val cardNumberEditText = field("Card number", InputType.TYPE_CLASS_NUMBER)
    private val expiryDateEditText = field("MM/YY", InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE)
    private val cvcEditText = field("CVC", InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
    private val postalCodeEditText = field("Postal code", InputType.TYPE_CLASS_TEXT)

    private var postalCodeRequired = false
    private var cardValidCallback: CardValidCallback? = null

    var shouldShowPostalCode: Boolean = true
        set(value) {
            field = value
            postalCodeEditText.visibility = if (value) View.VISIBLE else View.GONE
            notifyValidity()
        }

    init {
        orientation = VERTICAL
    }

    fun setPostalCodeRequired(isPostalCodeRequired: Boolean) {
        postalCodeRequired = isPostalCodeRequired
        notifyValidity()
    }

    /** The callback is called at once with the current state, then after every input change. */
    fun setCardValidCallback(callback: CardValidCallback?) {
        cardValidCallback = callback
        notifyValidity()
    }

    /** The entered card, or null while any required field is invalid. */
    val paymentMethodCard: PaymentMethodCreateParams.Card?
        get() = if (invalidFields().isEmpty()) buildCard() else null

    private fun buildCard(): PaymentMethodCreateParams.Card {
        // "MM/YY" (the slash may be left out: "MMYY").
        val expiry = expiryDateEditText.text.toString().trim().replace("/", "")
        val month = expiry.takeIf { it.length == 4 }?.take(2)?.toIntOrNull()
        val year = expiry.takeIf { it.length == 4 }?.takeLast(2)?.toIntOrNull()
        return PaymentMethodCreateParams.Card.Builder()
            .setNumber(cardNumberEditText.text.toString())
            .setExpiryMonth(month)
            .setExpiryYear(year)
            .setCvc(cvcEditText.text.toString().trim())
            .build()
    }

    private fun invalidFields(): Set<Fields> {
        val card = buildCard()
        val invalid = mutableSetOf<Fields>()
        if (!card.isNumberValid()) invalid += Fields.Number
        if (!card.isExpiryValid()) invalid += Fields.Expiry
        if (!card.isCvcValid()) invalid += Fields.Cvc
        if (shouldShowPostalCode && postalCodeRequired && postalCodeEditText.text.isBlank()) invalid += Fields.Postal
        return invalid
    }

    private fun notifyValidity() {
        val callback = cardValidCallback ?: return
        val invalid = invalidFields()
        callback.onInputChanged(invalid.isEmpty(), invalid)
    }

    private fun field(hint: String, type: Int): EditText = EditText(context).also {
        it.hint = hint
        it.inputType = type
        it.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = notifyValidity()
        })
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
