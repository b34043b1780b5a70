/*
 * Drives the add-payment screens of the running app against StandInServer, with two process-wide
 * switches deciding outcomes: StripeTestMode.paid decides whether a card is accepted, and
 * WalletTestMode.ready decides whether Google Pay is offered. Each test launches as a guest and
 * reaches the chooser through the wallet's "add payment method" row. It then checks the screen
 * (which options are shown, and whether an add button has a click listener) and the wallet the
 * server holds. The @After hook puts both switches back, so a test that turns one on does not
 * change the outcome of the next.
 */
package com.cynoria.charge.assist

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.stubs.server.StandInServer
import com.cynoria.charge.assist.ui.webview.WebViewActivity
import com.google.android.gms.wallet.WalletTestMode
import com.stripe.android.StripeTestMode
import com.stripe.android.view.CardMultilineWidget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J25 the add-payment chooser, J26 a credit card (Stripe), J27 a charge card, J28 Google Pay; and
 * the rules they rest on: which options show, the charge-card number pattern.
 */
@RunWith(RobolectricTestRunner::class)
class AddPaymentTest : AccountAreaTest() {

    /**
     * Both switches are static, so without this reset a test that sets `paid` or `ready` would
     * leave it set for every later test in the process.
     */
    @After
    fun billingBackToUnpaid() {
        StripeTestMode.paid = false
        WalletTestMode.ready = false
    }

    /**
     * Needs a launched app; it ends only once the chooser fragment is current, so callers can
     * query its views straight away.
     */
    private fun openChooser() {
        openWallet()
        click(row(view(R.id.walletList), context.getString(R.string.add_payment_method)).findViewById<View>(R.id.addPaymentMethod))
        waitFor(R.id.paymentAddFragment)
    }

    /**
     * A getter, so every poll in `waitUntil` reads the list afresh; each row is flattened to one
     * space-joined string so that substring checks such as "4444" in it match any text view in the
     * row.
     */
    private val walletRows get() = rows(view<RecyclerView>(R.id.walletList)).map { texts(it).joinToString(" ") }

    @Test
    fun chooserOffersWhatTheSettingsAllowAndOrdersAChargeCard() {
        launchAsGuest()
        openChooser()
        // Asserting before the loading layout hides could see Google Pay hidden only because its
        // readiness check had not finished yet.
        waitUntil("Google Pay checked") { view<View>(R.id.loadingLayout).visibility != View.VISIBLE }
        assertTrue(view<View>(R.id.evPaymentOption).isShown)
        assertTrue(view<View>(R.id.creditCardPaymentOption).isShown)
        // Google Pay is not ready to pay here
        assertFalse(view<View>(R.id.googlePayPaymentOption).isShown)

        click(R.id.orderChargeCardbutton)
        // The `!!` makes the test fail with an exception if the tap started no activity.
        val started = startedActivity!!
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        assertEquals("https://cynoria.example/request-charge-card", started.getStringExtra("url"))
    }

    @Test
    fun optionsFollowTheAppSettings() {
        // With external charge cards off, the charge-card option (evPaymentOption) disappears
        // while the credit-card option stays.
        StandInServer.setAppSetting("allowExternalChargeCards", false)
        WalletTestMode.ready = true
        launchAsGuest()
        openChooser()
        // Waiting on Google Pay itself rather than on the loading layout proves that readiness
        // alone makes it appear.
        waitUntil("Google Pay shown") { view<View>(R.id.googlePayPaymentOption).isShown }
        assertFalse(view<View>(R.id.evPaymentOption).isShown)
        assertTrue(view<View>(R.id.creditCardPaymentOption).isShown)
    }

    @Test
    fun noPaymentOptionIsAddedWhenTheSettingsAllowNone() {
        // With both settings off there is no option left, so the wallet drops its add row
        // altogether.
        StandInServer.setAppSetting("allowExternalChargeCards", false)
        StandInServer.setAppSetting("allowDirectCards", false)
        launchAsGuest()
        openWallet()
        // no way to add: the wallet offers contact with support instead
        waitUntil("contact us") { walletRows.any { context.getString(R.string.contact_us) in it } }
        assertFalse(walletRows.any { context.getString(R.string.add_payment_method) in it })
    }

    /**
     * Writes into the first three EditText children of the Stripe widget in order (number, expiry,
     * CVC). The defaults are a future expiry and a three-digit CVC, so only the number decides
     * validity.
     */
    private fun enterCard(number: String, expiry: String = "12/30", cvc: String = "123") {
        val widget = view<CardMultilineWidget>(R.id.cardInputWidget)
        (widget.getChildAt(0) as EditText).setText(number)
        (widget.getChildAt(1) as EditText).setText(expiry)
        (widget.getChildAt(2) as EditText).setText(cvc)
        // Gives the widget's text listeners a moment to update the add button before the caller
        // checks it.
        idle(50)
    }

    @Test
    fun creditCardIsRefusedWhileStripeAnswersUnpaid() {
        launchAsGuest()
        openChooser()
        click(R.id.creditCardPaymentOption)
        waitFor(R.id.paymentAddCardFragment)
        // a mistyped number (fails the check digit) can't be added
        enterCard("4242 4242 4242 4241")
        // No click listener is how this screen keeps the button unusable for an invalid card.
        assertFalse(view<View>(R.id.addCreditCardButton).hasOnClickListeners())

        // A valid number, but StripeTestMode.paid is false here. The tap therefore ends in the
        // rejection alert, the screen stays put, and nothing reaches the server's wallet.
        enterCard("4242 4242 4242 4242")
        click(R.id.addCreditCardButton)
        alert(R.string.card_rejected)
        assertScreen(R.id.paymentAddCardFragment)
        assertTrue(serverWallet.isEmpty())
    }

    @Test
    fun creditCardPaidWithStripeLandsInTheWallet() {
        // Must be set before launch so the card's payment succeeds.
        StripeTestMode.paid = true
        launchAsGuest()
        openChooser()
        click(R.id.creditCardPaymentOption)
        waitFor(R.id.paymentAddCardFragment)
        enterCard("5555 5555 5555 4444")
        click(R.id.addCreditCardButton)
        waitFor(R.id.walletFragment)
        // The wallet row shows the card's last four digits.
        waitUntil("the card in the wallet") { walletRows.any { "4444" in it } }
        assertEquals("MASTER_CARD", serverWallet.single()["type"].asString)
    }

    private fun openChargeCardEntry() {
        openChooser()
        click(R.id.evPaymentOption)
        waitFor(R.id.paymentAddChargeCardFragment)
    }

    @Test
    fun newChargeCardIsAddedPendingWithItsNotice() {
        launchAsGuest()
        openChargeCardEntry()
        // The number passes the pattern, and the server accepts it only after the verification
        // alert is confirmed.
        type(R.id.cardNumberEditText, "NL-CYN-C00000002-7")
        click(R.id.addChargeCardButton)
        alert(R.string.add_charge_card_token_verification_title).tapPositive()
        waitFor(R.id.walletFragment)
        waitUntil("the card in the wallet") { walletRows.any { "NL-CYN-C00000002-7" in it } }
        // A newly added charge card waits for verification rather than being active at once.
        assertEquals("PENDING", serverWallet.single()["verificationStatus"].asString)
    }

    @Test
    fun blockedChargeCardIsRejected() {
        launchAsGuest()
        openChargeCardEntry()
        // StandInServer refuses this number, so the screen stays and the wallet stays empty.
        type(R.id.cardNumberEditText, "NL-CYN-C00000009-9")
        click(R.id.addChargeCardButton)
        alert(R.string.card_rejected)
        assertScreen(R.id.paymentAddChargeCardFragment)
        assertTrue(serverWallet.isEmpty())
    }

    @Test
    fun chargeCardNumberPattern() {
        launchAsGuest()
        openChargeCardEntry()
        val button = view<View>(R.id.addChargeCardButton)
        // What the table shows: case and the separator character do not matter ("nl*cyn*123"),
        // nothing is needed after the second separator ("NL-CYN-"), and a missing separator, a
        // two-letter middle part, an inner space or an empty field all fail.
        mapOf(
            "NL-CYN-C00000001-1" to true,
            "nl*cyn*123" to true,
            "NL-CYN-" to true,
            "NL-CYN" to false,
            "NLCYN123" to false,
            "NL-CY-123" to false,
            "NL-CYN-12 3" to false,
            "" to false,
        ).forEach { (number, valid) ->
            type(R.id.cardNumberEditText, number)
            // The message quotes the number, so a failure names the case; the empty entry shows as
            // "".
            assertEquals("\"$number\"", valid, button.hasOnClickListeners())
        }
    }

    @Test
    fun googlePayCardIsAddedThroughTheActivityResult() {
        // Google Pay must be ready to appear at all, and Stripe must answer paid for the card to
        // be stored.
        WalletTestMode.ready = true
        StripeTestMode.paid = true
        launchAsGuest()
        openChooser()
        waitUntil("Google Pay shown") { view<View>(R.id.googlePayPaymentOption).isShown }
        click(R.id.googlePayPaymentOption)
        waitFor(R.id.paymentAddGoogleCardFragment)
        click(R.id.addGoogleCardButton)
        waitFor(R.id.walletFragment)
        // The Google Pay card shows in the wallet by its last four digits, 4242.
        waitUntil("the Google Pay card in the wallet") { walletRows.any { "4242" in it } }
        assertEquals("GOOGLE_PAY", serverWallet.single()["type"].asString)
    }

    @Test
    fun googlePayCardIsRefusedWhileStripeAnswersUnpaid() {
        // Ready but unpaid: Google Pay is offered, yet the card is refused.
        WalletTestMode.ready = true
        launchAsGuest()
        openChooser()
        waitUntil("Google Pay shown") { view<View>(R.id.googlePayPaymentOption).isShown }
        click(R.id.googlePayPaymentOption)
        waitFor(R.id.paymentAddGoogleCardFragment)
        click(R.id.addGoogleCardButton)
        alert(R.string.card_rejected)
        // The button keeps its listener after the refusal, so the user can try again.
        assertTrue(view<View>(R.id.addGoogleCardButton).hasOnClickListeners())
        assertTrue(serverWallet.isEmpty())
    }
}
