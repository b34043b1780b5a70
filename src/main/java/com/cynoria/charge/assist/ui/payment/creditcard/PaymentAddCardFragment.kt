/*
 * Collects card details in a card input widget and drives adding the card through the view model.
 * The widget's validity callback updates the view model, and its validity LiveData enables or
 * disables the add button. Tapping the button shows the loading toolbar and passes the widget's
 * card to addCard. A setup-intent event then either starts stripe.confirmSetupIntent or fails, and
 * onActivityResult passes the returned data to verifySetupResult. The final add result pops back
 * on success, or on failure shows a retry alert and restores the toolbar and button.
 */
package com.cynoria.charge.assist.ui.payment.creditcard

import android.content.Intent
import android.os.Bundle
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.BaseFragment
import com.cynoria.charge.assist.ui.payment.SubmitPaymentResult
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.extensions.SpanLinkTapListener
import com.cynoria.charge.assist.utils.extensions.capitalize
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.popBackToFirstAvailableDestination
import com.cynoria.charge.assist.utils.extensions.setBackgroundTint
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.showKeyboard
import com.cynoria.charge.assist.utils.extensions.hideKeyboard
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.isOnBackStack
import com.cynoria.charge.assist.utils.extensions.withAnnotations
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import com.cynoria.shared.analytics.AnalyticsHelper
import com.stripe.android.view.CardMultilineWidget
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lets the user add a credit or debit card as a payment option.
 */
@AndroidEntryPoint
class PaymentAddCardFragment : BaseFragment(R.layout.fragment_payment_add_card) {

    /**
     * Scoped to this fragment through viewModels(), so the card validity and add results live
     * beyond a single view instance.
     */
    private val viewModel: PaymentAddCardViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setLayout()
        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed
        // even though the fragment lives on.
        setObservers()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning from another screen logs the view again.
        analytics.logScreenView(this, AnalyticsHelper.Screens.PaymentAddCreditCard)
    }

    /**
     * The request code and data are forwarded without filtering, so the view model decides whether
     * this result belongs to the card setup.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Whether the settings screen is somewhere in the back stack
        viewModel.verifySetupResult(
            requestCode,
            data,
            findNavController().isOnBackStack(NavDestination.SettingsFragment.id)
        )
    }

    private fun setLayout() {
        setToolbar(false)
        setInputWidget()
        setNotice()
    }

    /**
     * Called with true while a card is being added and with false otherwise; the error layout is
     * hidden in both states. The back listener is attached again on each call.
     */
    private fun setToolbar(isLoading: Boolean) {
        view!!.findViewById<View>(R.id.toolbarLayout).apply {
            val backIconLayout = findViewById<FrameLayout>(R.id.backIconLayout)
            backIconLayout.findViewById<ImageView>(R.id.backIconImageView).setNavigationBack()
            backIconLayout.setOnDebounceClickListener {
                it.findNavController().popBackStack()
            }

            val loadingLayout = findViewById<LinearLayout>(R.id.loadingLayout)
            val loadedLayout = findViewById<FrameLayout>(R.id.loadedLayout)
            val errorLayout = findViewById<LinearLayout>(R.id.errorLayout)

            if (isLoading) {
                loadingLayout.findViewById<TextView>(R.id.loadingMessageTextView).text =
                    getString(R.string.loading).capitalize()
                loadingLayout.visible()
                loadedLayout.gone()
                errorLayout.gone()
            } else {
                findViewById<TextView>(R.id.loadedMessageTextView).setText(R.string.add_credit_debit_card)
                loadingLayout.gone()
                loadedLayout.visible()
                errorLayout.gone()
            }

            val moreIconLayout = findViewById<FrameLayout>(R.id.moreIconLayout)
            // Invisible rather than gone keeps the icon's layout space, so the title does not
            // shift.
            moreIconLayout.invisible()
            moreIconLayout.findViewById<ImageView>(R.id.rightIconImageView).setOnClickListener(null)
        }
    }

    private fun setInputWidget() {
        view!!.findViewById<CardMultilineWidget>(R.id.cardInputWidget).apply {
            // The postal code is neither shown nor required, so the widget can report a valid card
            // without one.
            shouldShowPostalCode = false
            setPostalCodeRequired(false)
            // Each validity change reaches the view model, and the isValidCreditCard observer
            // turns it into button state.
            setCardValidCallback { isValid, _ ->
                viewModel.updateIsCardValid(isValid)
            }
            showKeyboard()
        }
    }

    private fun setNotice() {
        view!!.findViewById<TextView>(R.id.notice).apply {
            // The cast only holds if the resource carries styling or annotations; a plain string
            // resource comes back as String and the cast throws ClassCastException.
            text = (getText(R.string.add_credit_card_note) as SpannedString).withAnnotations(
                requireContext(),
                viewModel.pdfViewerUrl,
                spanTapListener
            )
            // Without LinkMovementMethod the clickable spans in the notice would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * linkText is a string resource id, resolved here into the title passed to openLink together
     * with the URL.
     */
    private val spanTapListener = SpanLinkTapListener { linkText, linkUrl ->
        openLink(getString(linkText), linkUrl)
    }

    private fun setObservers() {
        viewModel.apply {
            isValidCreditCard().observe(viewLifecycleOwner, {
                if (it) {
                    enableButton()
                } else {
                    disableButton()
                }
            })

            getAddStripeSourceResult().observe(viewLifecycleOwner) {
                // The keyboard is hidden for both outcomes, before navigating away or showing the
                // alert.
                view!!.findViewById<CardMultilineWidget>(R.id.cardInputWidget).hideKeyboard()

                when (it) {
                    is SubmitPaymentResult.Success -> {
                        // Pops back to the first of the given destination ids that is still
                        // available.
                        findNavController().popBackToFirstAvailableDestination(it.destinationIds)
                    }

                    is SubmitPaymentResult.Failed -> {
                        addCardFailed()
                    }
                }
            }

            getConfirmSetupIntent().observeEvent(viewLifecycleOwner) {
                when (it) {
                    is RequestSetupIntent.Success -> {
                        // This fragment is passed as the host, so the confirmation result comes
                        // back through onActivityResult.
                        stripe.confirmSetupIntent(this@PaymentAddCardFragment, it.params)
                    }
                    is RequestSetupIntent.Failed -> {
                        addCardFailed()
                    }
                }
            }
        }
    }

    private fun addCardFailed() {
        showAlert(Alerts.AddCreditCardFailed, callback = object : Alert.Callback {
            override fun onPositiveTapped() {
                // The alert can be answered after the view is destroyed, and addCreditCard
                // dereferences view with !! and needs a valid card.
                if (view != null && viewModel.isValidCreditCard().value == true) {
                    addCreditCard()
                }
            }
        })
        // This undoes the loading toolbar and disabled button set by addCreditCard, so the user
        // can retry by hand while the entered card is still valid.
        if (viewModel.isValidCreditCard().value == true) {
            enableButton()
        }
        // Replaces the loading state with the normal title, whether or not the card is still
        // valid.
        setToolbar(false)
    }

    /**
     * The loading toolbar and disabled button come first, so the click listener is gone before
     * addCard runs and a second tap cannot submit the card twice.
     */
    private fun addCreditCard() {
        setToolbar(true)
        disableButton()
        // paymentMethodCard is null when the widget cannot build a card; that case throws
        // IllegalStateException. Both the enabled button and the retry path require a valid card
        // first.
        view!!.findViewById<CardMultilineWidget>(R.id.cardInputWidget).paymentMethodCard?.also {
            viewModel.addCard(it)
        } ?: throw IllegalStateException("Payment Method should not be null")
    }

    private fun enableButton() {
        view!!.findViewById<MaterialButton>(R.id.addCreditCardButton).apply {
            setBackgroundTint(R.color.colorPrimary)
            // Each call replaces the earlier listener, so repeated validity updates leave only one
            // handler.
            setOnDebounceClickListener { addCreditCard() }
        }
    }

    private fun disableButton() {
        view!!.findViewById<MaterialButton>(R.id.addCreditCardButton).apply {
            setBackgroundTint(R.color.secondary)
            // Clearing the listener is what disables the button; only its tint changes how it
            // looks.
            setOnClickListener(null)
        }
    }
}
