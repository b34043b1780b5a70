/*
 * Lists the fail types for a transaction overview: Error404 or Other.
 */
package com.cynoria.charge.assist.notifications

enum class TransactionOverviewFailType {
    Error404, Other
}
