/*
 * Builds Stripe card creation parameters from the number, the CVC and an expiry string that
 * getCard parses into month and year on each call.
 */
package com.cynoria.charge.assist.vo

import com.stripe.android.model.PaymentMethodCreateParams

class CreditCard {

	val card = PaymentMethodCreateParams.Card.Builder()

	var number: String? = null
	var expiryDate: String? = null
	var cvc: String? = null

	/**
	 * Takes the first two characters, so "07/25" gives 7; a null string or one under two
	 * characters gives 0.
	 */
	private fun getExpiryMonth() = expiryDate?.takeIf { it.length > 1 }?.take(2)?.toInt() ?: 0

	/**
	 * Takes the characters at index 3 and 4, so "07/25" gives 25; under five characters gives 0.
	 */
	private fun getExpiryYear() = expiryDate?.takeIf { it.length > 4 }?.substring(3)?.take(2)?.toInt() ?: 0

	fun getCard(): PaymentMethodCreateParams.Card = PaymentMethodCreateParams.Card
		.Builder()
		.setNumber(number)
		.setCvc(cvc)
		.setExpiryMonth(getExpiryMonth())
		.setExpiryYear(getExpiryYear())
		.build()
}
