// Stand-in for the Stripe Android SDK (no Stripe service here): parameters for creating a payment method, from card fields (validated here: Luhn number, future expiry, 3-4 digit CVC) or from Google Pay payment data JSON.
package com.stripe.android.model

import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

class PaymentMethodCreateParams private constructor(
    internal val card: Card?,
    /** Brand and last 4 digits read from a Google Pay result; null for card params. */
    internal val googlePayCard: PaymentMethod.Card?,
) {

    class Card private constructor(
        val number: String?,
        val cvc: String?,
        val expiryMonth: Int?,
        val expiryYear: Int?,
    ) {
        class Builder {
            private var number: String? = null
            private var cvc: String? = null
            private var expiryMonth: Int? = null
            private var expiryYear: Int? = null

            fun setNumber(number: String?): Builder = apply { this.number = number }
            fun setCvc(cvc: String?): Builder = apply { this.cvc = cvc }
            fun setExpiryMonth(expiryMonth: Int?): Builder = apply { this.expiryMonth = expiryMonth }
            /** Two-digit years (e.g. 27) are read as 2000 + year. */
            fun setExpiryYear(expiryYear: Int?): Builder = apply { this.expiryYear = expiryYear }
            fun build(): Card = Card(number, cvc, expiryMonth, expiryYear)
        }

        /** The number without spaces or dashes. */
        internal val digits: String
            get() = number.orEmpty().filter { it != ' ' && it != '-' }

        internal val last4: String get() = digits.takeLast(4)

        internal val brand: String
            get() = when {
                digits.startsWith("4") -> "visa"
                digits.startsWith("34") || digits.startsWith("37") -> "amex"
                digits.take(2).toIntOrNull() in 51..55 -> "mastercard"
                digits.take(4).toIntOrNull() in 2221..2720 -> "mastercard"
                else -> "unknown"
            }

        internal fun isNumberValid(): Boolean {
            val d = digits
            if (d.length !in 12..19 || !d.all { it in '0'..'9' }) return false
            // Luhn check: from the right, double every second digit.
            var sum = 0
            d.reversed().forEachIndexed { i, c ->
                var n = c - '0'
                if (i % 2 == 1) {
                    n *= 2
                    if (n > 9) n -= 9
                }
                sum += n
            }
            return sum % 10 == 0
        }

        /** Valid through the last day of the expiry month. */
        internal fun isExpiryValid(): Boolean {
            val month = expiryMonth ?: return false
            var year = expiryYear ?: return false
            if (month !in 1..12 || year < 0) return false
            if (year < 100) year += 2000
            val now = Calendar.getInstance()
            val nowYear = now.get(Calendar.YEAR)
            val nowMonth = now.get(Calendar.MONTH) + 1
            return year > nowYear || (year == nowYear && month >= nowMonth)
        }

        internal fun isCvcValid(): Boolean {
            val c = cvc.orEmpty()
            return c.length in 3..4 && c.all { it in '0'..'9' }
        }

        /** Null when the card is complete and valid, otherwise the reason it is not. */
        internal fun validationError(): String? = when {
            !isNumberValid() -> "Your card's number is invalid."
            !isExpiryValid() -> "Your card's expiration date is invalid."
            !isCvcValid() -> "Your card's security code is invalid."
            else -> null
        }
    }

    companion object {
        @JvmStatic
        fun create(card: Card): PaymentMethodCreateParams = PaymentMethodCreateParams(card, null)

        /**
         * Reads paymentMethodData.tokenizationData.token (a Stripe token JSON with card brand and
         * last4), falling back to paymentMethodData.info (cardNetwork, cardDetails).
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun createFromGooglePay(googlePayPaymentData: JSONObject): PaymentMethodCreateParams {
            val methodData = googlePayPaymentData.getJSONObject("paymentMethodData")
            val token = JSONObject(methodData.getJSONObject("tokenizationData").getString("token"))
            token.getString("id")
            val tokenCard = token.optJSONObject("card")
            val info = methodData.optJSONObject("info")
            val brand = tokenCard?.optString("brand")?.takeIf { it.isNotEmpty() }
                ?: info?.optString("cardNetwork")?.takeIf { it.isNotEmpty() }
            val last4 = tokenCard?.optString("last4")?.takeIf { it.isNotEmpty() }
                ?: info?.optString("cardDetails")?.takeIf { it.isNotEmpty() }
            return PaymentMethodCreateParams(null, PaymentMethod.Card(brand, last4))
        }
    }
}
