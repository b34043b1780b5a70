package com.cynoria.charge.assist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.models.enums.PaymentType
import com.cynoria.charge.assist.stubs.server.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J24 wallet: its list (from settings, and for a charger with the charger's tariffs), deleting a
 * payment method after its confirmation, and a method's sessions. J29: the payment types a
 * location supports.
 */
@RunWith(RobolectricTestRunner::class)
class WalletTest : AccountAreaTest() {

    @Test
    fun walletListsTheMethodsDeletesOneAfterConfirmingAndOpensAMethodsSessions() {
        launchAsGuest()
        StandInServer.seedWallet(appToken)
        openWallet()
        val list = view<RecyclerView>(R.id.walletList)
        row(list, "**** **** **** 4242")

        // the user first cancels, then confirms the delete
        click(row(list, "NL-CYN-C00000001-1").findViewById<View>(R.id.paymentOptionDelete))
        // Cancelling the confirmation must leave both seeded methods on the server.
        alert(R.string.delete_payment_method).tapNegative()
        assertEquals(2, serverWallet.size)
        click(row(list, "NL-CYN-C00000001-1").findViewById<View>(R.id.paymentOptionDelete))
        alert(R.string.delete_payment_method).tapPositive()
        // The row disappears only after the server confirms, so the test waits for no row to
        // contain the card's id.
        waitUntil("the card gone from the list") { rows(list).none { r -> texts(r).any { "NL-CYN-C00000001-1" in it } } }
        // Only the Visa ending in 4242 is left on the server.
        assertEquals(listOf("4242"), serverWallet.map { it["cardShortHint"].asString })

        click(row(list, "**** **** **** 4242"))
        waitFor(R.id.sessionsFragment)
    }

    @Test
    fun walletForAChargerSplitsSupportedMethodsAndShowsTheirTariffs() {
        launchAsGuest()
        StandInServer.seedWallet(appToken)
        // Dappermarkt takes only charge cards (of Cynoria and City Power)
        openCharger("CYN-AMS-006", "NL-CTY-E0601")
        waitUntil("manage payment methods link") {
            view<TextView>(R.id.addOrManageWalletTextView).let {
                // The link text is the manage_payment_methods string in lower case. That shows the
                // user already has methods.
                it.visibility == View.VISIBLE && it.text.toString() == context.getString(R.string.manage_payment_methods).lowercase()
            }
        }
        click(R.id.addOrManageWalletTextView)
        waitFor(R.id.walletFragment)
        val list = view<RecyclerView>(R.id.walletList)
        row(list, "NL-CYN-C00000001-1")
        // Each row becomes one string, "text | text", so headers and methods can be found by
        // index.
        val shown = rows(list).map { texts(it).joinToString(" | ") }
        val supported = shown.indexOfFirst { context.getString(R.string.supported_by_charger) in it }
        val unsupported = shown.indexOfFirst { context.getString(R.string.unsupported_by_charger) in it }
        val card = shown.indexOfFirst { "NL-CYN-C00000001-1" in it }
        val visa = shown.indexOfFirst { "4242" in it }
        // The order must be supported header, charge card, unsupported header, then Visa. For rows
        // 0 to 3 that is 0 < 1 < 2 < 3.
        assertTrue(shown.toString(), supported in 0 until card && card < unsupported && unsupported < visa)
        // the Visa's tariff at this charger: EUR 0.30 per kWh plus 1.20 per hour
        assertTrue(shown[visa], "EUR" in shown[visa] && "0.3" in shown[visa])
    }

    @Test
    fun supportedPaymentTypesOfALocation() {
        launchAsGuest()
        openCharger("CYN-CPH-001", "DK-NOV-E1201")
        click(R.id.supportedPaymentsMethodsLayout)
        waitFor(R.id.supportedPaymentsFragment)
        val list = view<RecyclerView>(R.id.supportedPaymentsView)
        // The list loads asynchronously, so the test waits for all four rows before comparing
        // titles.
        waitUntil("four payment types") { rows(list).size == 4 }
        // Titles must follow this order, each from PaymentType.getText.
        assertEquals(
            listOf(PaymentType.CHARGE_CARD, PaymentType.VISA, PaymentType.MASTER_CARD, PaymentType.MOBILE_PAY).map { it.getText(context) },
            rows(list).map { it.findViewById<TextView>(R.id.title).text.toString() }
        )
    }
}
