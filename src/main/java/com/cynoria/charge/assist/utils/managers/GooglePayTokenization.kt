/*
 * Lazily builds Stripe's Google Pay tokenization specification JSON on first read of spec, then
 * reuses it.
 */
package com.cynoria.charge.assist.utils.managers

import android.content.Context
import com.stripe.android.GooglePayConfig
import org.json.JSONObject

class GooglePayTokenization(appContext: Context) {

    val spec: JSONObject by lazy {
        GooglePayConfig(appContext).tokenizationSpecification
    }
}
