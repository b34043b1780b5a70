/*
 * Lists the metric and imperial unit systems, each with its name as a string and a localized
 * label.
 */
package com.cynoria.charge.assist.models.enums

import android.content.Context
import com.cynoria.charge.assist.R

enum class MeasuringUnits(val value: String) {
    METRIC("METRIC") {
        override fun getText(context: Context): String {
            return context.getString(R.string.metric)
        }
                      },
    IMPERIAL("IMPERIAL") {
        override fun getText(context: Context): String {
            return context.getString(R.string.imperial)
        }
    };

    abstract fun getText(context: Context): String

    /**
     * True only for METRIC, so any other constant counts as not metric.
     */
    fun isMetric(): Boolean {
        return this == METRIC
    }
}
