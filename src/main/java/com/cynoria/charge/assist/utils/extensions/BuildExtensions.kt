/*
 * Runs a block only on devices at or above an API level and otherwise runs an optional fallback,
 * defaulting to nothing. It also declares compile-time build flags.
 */
package com.cynoria.charge.assist.utils.extensions

import android.os.Build

inline fun minNougatNMr1(fallback: () -> Unit = {}, block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
        block()
    else
        fallback()
}

inline fun minOreo(fallback: () -> Unit = {}, block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        block()
    else
        fallback()
}

/**
 * As const vals, these flags are inlined at each use.
 */
const val isQa: Boolean = false
const val isTest: Boolean = false
const val isInternalWhitelabel: Boolean = true
