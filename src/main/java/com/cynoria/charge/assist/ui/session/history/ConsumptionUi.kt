/*
 * Holds one display row's icon, title, text and type, dark-coloured and shown by default.
 */
package com.cynoria.charge.assist.ui.session.history

import com.cynoria.charge.assist.R

data class ConsumptionUi(
    val icon: Int,
    val title: String,
    val text: String,
    val type: ConsumptionType,
    val iconColor: Int = R.color.dark,
    val show: Boolean = true,
)
