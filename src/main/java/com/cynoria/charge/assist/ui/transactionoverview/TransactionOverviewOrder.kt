/*
 * Sort direction choices for the transaction overview filter, defaulting to Ascending.
 */
package com.cynoria.charge.assist.ui.transactionoverview

enum class TransactionOverviewOrder {
    Ascending,
    Descending,
}
