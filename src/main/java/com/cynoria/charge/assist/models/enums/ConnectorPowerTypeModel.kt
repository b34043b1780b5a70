/*
 * Lists connector power types, each giving a localized label through getText and a plain string
 * used for filtering.
 */
package com.cynoria.charge.assist.models.enums

import android.content.Context
import com.cynoria.charge.assist.R

enum class ConnectorPowerTypeModel {
    /**
     * Both AC constants return the same label and the same filter string "AC", so filtering on
     * "AC" matches one-phase and three-phase alike.
     */
    AC_1_PHASE {
        override fun getText(context: Context) = context.getString(R.string.AC)
        override val filterString: String
            get() = "AC"
    },
    AC_3_PHASE {
        override fun getText(context: Context) = context.getString(R.string.AC)
        override val filterString: String
            get() = "AC"
    },
    /**
     * DC is the only constant whose filter string is "DC".
     */
    DC {
        override fun getText(context: Context) = context.getString(R.string.DC)
        override val filterString: String
            get() = "DC"
    };

    abstract val filterString: String
    abstract fun getText(context: Context): String
}
