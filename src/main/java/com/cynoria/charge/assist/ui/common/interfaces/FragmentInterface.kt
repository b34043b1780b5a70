/*
 * Declares the calls a fragment makes on its host: showing or hiding the navigation bar, and
 * opening transaction overviews, receipts, charge management or a location.
 */
package com.cynoria.charge.assist.ui.common.interfaces

import com.cynoria.charge.assist.notifications.TransactionOverviewModel
import com.cynoria.charge.assist.ui.QrResource
import com.cynoria.charge.assist.ui.ReceiptData

interface FragmentInterface {
    fun showNavigationBar()

    fun hideNavigationBar()

    fun requestTransactionOverview(filter: TransactionOverviewModel)

    fun requestReceipt(receipt: ReceiptData)

    fun navigateToChargeManagement(resource: QrResource.Success)

    fun openLocation(locationId: String)
}
