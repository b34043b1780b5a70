package com.cynoria.charge.assist.ui.transactionoverview

/**
 * EV is the default payment type in TransactionOverviewFilter.
 */
internal enum class TransactionOverviewPaymentType {
    EV,
    Other,
}
