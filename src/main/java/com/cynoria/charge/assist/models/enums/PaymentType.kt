/*
 * Lists payment methods, each giving a drawable icon, an optional tint color resource and a
 * localized label. isDirectPay separates the charge card and mobile pay from every other method.
 */
package com.cynoria.charge.assist.models.enums

import android.content.Context
import com.cynoria.charge.assist.R

enum class PaymentType {
    /**
     * Four constants set a dark tint: CHARGE_CARD, BANCONTACT, SOFORT and MOBILE_PAY. The other
     * six return null for imageColorResource.
     */
    CHARGE_CARD {
        override val imageResource: Int
            get() = R.drawable.ic_icon_ev_charge_card
        override val imageColorResource: Int?
            get() = R.color.dark
        override fun getText(context: Context): String {
            return context.getString(R.string.charge_card)
        }
    },
    MASTER_CARD {
        override val imageResource: Int
            get() = R.drawable.ic_revolt_mastercard
        override val imageColorResource: Int?
            get() = null
        override fun getText(context: Context): String {
            return context.getString(R.string.mastercard)
        }
    },
    VISA {
        override val imageResource: Int
            get() = R.drawable.ic_revolt_visa
        override val imageColorResource: Int?
            get() = null
        override fun getText(context: Context): String {
            return context.getString(R.string.visa)
        }
    },
    AMEX {
        override val imageResource: Int
            get() = R.drawable.ic_revolt_amex
        override val imageColorResource: Int?
            get() = null
        override fun getText(context: Context): String {
            return context.getString(R.string.amex)
        }
    },
    APPLE_PAY {
        override val imageResource: Int
            get() = R.drawable.ic_revolt_apple_pay
        override val imageColorResource: Int?
            get() = null
        override fun getText(context: Context): String {
            return context.getString(R.string.apple_pay)
        }
    },
    IDEAL {
        override val imageResource: Int
            get() = R.drawable.ic_revolt_ideal
        override val imageColorResource: Int?
            get() = null
        override fun getText(context: Context): String {
            return context.getString(R.string.ideal)
        }
    },
    /**
     * BANCONTACT reuses the charge card icon and dark tint but has its own label.
     */
    BANCONTACT {
        override val imageResource: Int
            get() = R.drawable.ic_icon_ev_charge_card
        override val imageColorResource: Int?
            get() = R.color.dark
        override fun getText(context: Context): String {
            return context.getString(R.string.bancontact)
        }
    },
    /**
     * SOFORT reuses the charge card icon and tint, and its getText returns an empty string instead
     * of reading a string resource.
     */
    SOFORT {
        override val imageResource: Int
            get() = R.drawable.ic_icon_ev_charge_card
        override val imageColorResource: Int?
            get() = R.color.dark
        override fun getText(context: Context): String {
            return ""
        }
    },
    GOOGLE_PAY {
        override val imageResource: Int
            get() = R.drawable.ic_logo_google_pay
        override val imageColorResource: Int?
            get() = null
        override fun getText(context: Context): String {
            return context.getString(R.string.google_pay)
        }
    },
    MOBILE_PAY {
        override val imageResource: Int
            get() = R.drawable.logo_mobile_pay
        override val imageColorResource: Int?
            get() = R.color.dark
        override fun getText(context: Context): String {
            return context.getString(R.string.default_mobile_pay)
        }
    };

    abstract val imageResource: Int
    /**
     * Null when a constant supplies no tint color resource.
     */
    abstract val imageColorResource: Int?
    abstract fun getText(context: Context): String

    /**
     * False only for CHARGE_CARD and MOBILE_PAY. For example, VISA and SOFORT give true, and any
     * new constant counts as direct unless it is excluded here.
     */
    val isDirectPay: Boolean
        get() = this != CHARGE_CARD && this!= MOBILE_PAY

}
