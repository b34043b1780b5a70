/*
 * Contract for the session option actions: each method starts one action, and events publishes
 * SessionOptionsEvent values to subscribers.
 */
package com.cynoria.charge.assist.ui.options

import io.reactivex.Observable

interface SessionOptionsRepository {

    val events: Observable<SessionOptionsEvent>

    fun refresh()

    fun openLocation()

    fun autoCharge(enable: Boolean)

    fun downloadTransactionOverview()

    fun downloadReceipt(receiptNumber: String)
}
