/*
 * Pairs an activity result code with the intent data returned with it.
 */
package com.cynoria.charge.assist.utils.managers

import android.content.Intent

data class GooglePayResult(
    val resultCode: Int,
    val data: Intent
)
