/*
 * Payment category choices for the overview filter; EV is default.
 */
package com.cynoria.charge.assist.ui.transactionoverview

enum class TransactionOverviewPaymentType {
    EV,
    Other,
}
