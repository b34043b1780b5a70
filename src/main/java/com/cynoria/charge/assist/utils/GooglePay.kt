/*
 * Builds a Google Pay API version 2.0 payment data request as JSON, allowing Mastercard and Visa
 * cards with PAN_ONLY or CRYPTOGRAM_3DS and a minimal billing address. The nested pieces are lazy
 * and built once per instance, so every request shares the same JSON objects; only merchantInfo is
 * new on each call.
 */
package com.cynoria.charge.assist.utils

import com.cynoria.charge.assist.utils.managers.GooglePayTokenization
import org.json.JSONArray
import org.json.JSONObject

class GooglePay(manager: GooglePayTokenization) {

    private val allowedCardNetworks: JSONArray by lazy {
        JSONArray()
            .put("MASTERCARD")
            .put("VISA")
    }

    private val allowedAuthMethods: JSONArray by lazy {
        JSONArray()
            .put("PAN_ONLY")
            .put("CRYPTOGRAM_3DS")
    }

    /**
     * A fixed final total of 0.01 EUR with country NL, independent of any caller input.
     */
    private val transactionInfo: JSONObject by lazy {
        JSONObject()
            .put("totalPrice", "0.01")
            .put("totalPriceStatus", "FINAL")
            .put("currencyCode", "EUR")
            .put("countryCode", "NL")
    }

    private val billingAddressParameters: JSONObject by lazy {
        JSONObject()
            .put("format", "MIN")
            .put("phoneNumberRequired", false)
    }

    private val parameters: JSONObject by lazy {
        JSONObject().put("allowedAuthMethods", allowedAuthMethods)
            .put("allowedCardNetworks", allowedCardNetworks)
            .put("billingAddressRequired", true)
            .put("billingAddressParameters", billingAddressParameters)
    }

    /**
     * The tokenization specification is taken from manager.spec on first access and kept for this
     * instance.
     */
    private val cardPaymentMethod: JSONObject by lazy {
        JSONObject()
            .put("type", "CARD")
            .put("parameters", parameters)
            .put("tokenizationSpecification", manager.spec)
    }

    fun createPaymentDataRequest(companyName: String): JSONObject {
        return JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0)
            .put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))
            .put("transactionInfo", transactionInfo)
            .put("merchantInfo", getMerchantInfo(companyName))
            .put("emailRequired", false)
    }

    private fun getMerchantInfo(companyName: String): JSONObject {
        return JSONObject().put("merchantName", companyName)
    }
}
