/*
 * Maps each payment option variant to its XML resource id, read through xmlResId.
 */
package com.cynoria.charge.assist.ui.components

import com.cynoria.charge.assist.R

enum class ConstraintResource(val xmlResId: Int) {
    All(R.xml.payment_option_all),
    Minimal(R.xml.payment_option_minimal),
    Fallback(R.xml.payment_option_fallback),
    Hint(R.xml.payment_option_hint);
}
