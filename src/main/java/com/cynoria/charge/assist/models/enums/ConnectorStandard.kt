/*
 * Lists connector standards, each with a string code, a drawable icon, a title string resource and
 * a short fixed text label.
 */
package com.cynoria.charge.assist.models.enums

import com.cynoria.charge.assist.R

/**
 * For every constant, standard is the same as its name.
 */
enum class ConnectorStandard(val standard: String) {
    /**
     * Each constant overrides all three abstract getters, so a new standard must supply all three
     * or it will not compile.
     */
    IEC_62196_T1("IEC_62196_T1") {
        override val iconResource: Int
            get() = R.drawable.icon_connector_type_1
        override val titleRes: Int
            get() = R.string.type_1
        override val text: String
            get() = "Type1"
    },
    IEC_62196_T2("IEC_62196_T2") {
        override val iconResource: Int
            get() = R.drawable.icon_connector_type_2
        override val titleRes: Int
            get() = R.string.type_2
        override val text: String
            get() = "Type2"
    },
    IEC_62196_T1_COMBO("IEC_62196_T1_COMBO") {
        override val iconResource: Int
            get() = R.drawable.icon_connector_ccs1
        override val titleRes: Int
            get() = R.string.CCS_1
        override val text: String
            get() = "CCS1"
    },
    IEC_62196_T2_COMBO("IEC_62196_T2_COMBO") {
        override val iconResource: Int
            get() = R.drawable.icon_connector_ccs2
        override val titleRes: Int
            get() = R.string.CCS_2
        override val text: String
            get() = "CCS2"
    },
    CHADEMO("CHADEMO") {
        override val iconResource: Int
            get() = R.drawable.icon_connector_chademo
        override val titleRes: Int
            get() = R.string.chademo
        override val text: String
            get() = "ChaDeMo"
    };

    /**
     * Drawable resource id for the connector icon.
     */
    abstract val iconResource: Int
    /**
     * String resource id for the localized title, unlike text, which is a fixed label such as
     * "CCS2" that does not change with locale.
     */
    abstract val titleRes: Int
    abstract val text: String
}
