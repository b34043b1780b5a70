/*
 * Declares the contract a transaction overview screen fulfils: the set methods build the toolbar,
 * filter controls, export button and reset, and the update methods redraw controls with new
 * values.
 */
package com.cynoria.charge.assist.ui.transactionoverview

import com.cynoria.charge.assist.models.PaymentMethodModel

interface TransactionOverview {
    fun setToolbar()
    fun setPaymentMethodType()
    fun setDateInterval()
    fun setOrder()
    fun setPaymentMethods()
    fun setExportButton()
    fun setReset()

    fun updatePaymentMethodType(type: TransactionOverviewPaymentType)
    fun updateDateInterval(start: String, end: String)
    fun updateOrder(order: TransactionOverviewOrder)
    fun updatePaymentMethods(paymentMethods: List<PaymentMethodModel>, selectedIds: Set<String>)
}
