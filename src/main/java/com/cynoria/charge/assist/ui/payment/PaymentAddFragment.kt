/*
 * Shows the screen for choosing a new payment method: a charge card option, a credit or debit card
 * option, a Google Pay option and, when a URL is configured, a button to order a charge card.
 * Every emission of the view model's settings re-binds all of these, so the settings decide what
 * is shown. When the view model holds payment info, the card and Google Pay options also need
 * direct pay to be available. The Google Pay option is finally shown or hidden by an asynchronous
 * readiness check, and the toolbar shows a loading state while that check runs.
 */
package com.cynoria.charge.assist.ui.payment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.enums.PaymentType
import com.cynoria.charge.assist.proto.AppSettingsModel
import com.cynoria.charge.assist.ui.components.PaymentOptionView
import com.cynoria.charge.assist.ui.webview.WebViewActivityArgs
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.extensions.capitalize
import com.cynoria.charge.assist.utils.extensions.getDrawable
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.resolvePlaceholder
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.spannedString
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.utils.extensions.withAnnotations
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PaymentAddFragment : Hilt_PaymentAddFragment(
    R.layout.fragment_payment_add
) {

    /**
     * Scoped to this fragment. It supplies the settings LiveData and the optional paymentInfo that
     * every visibility decision below reads.
     */
    private val viewModel by viewModels<AddPaymentViewModel>()

    /**
     * A client for interacting with the Google Pay API.
     *
     * @see [PaymentsClient]
     */
    private lateinit var paymentsClient: PaymentsClient

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Created before the settings observer is registered, because getGooglePayState calls this
        // lateinit client from inside that observer and would throw if it were not yet set.
        paymentsClient = Wallet.getPaymentsClient(
            requireActivity(),
            Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .build(),
        )

        setToolbar()
        setBodyTitle()

        // Runs again on every settings emission, so each option is re-bound and a new Google Pay
        // readiness request is sent each time.
        viewModel.settings.observe(viewLifecycleOwner) { settings ->
            setEvPaymentOption(settings)

            setCreditCardPaymentOption(settings)

            setGooglePayPaymentOption(settings)
            getGooglePayState(settings)

            val requestChargeCardUrl =
                settings.requestChargeCardUrl
            // Both a null URL and a blank one hide the whole order-charge-card section.
            if (requestChargeCardUrl.isNullOrBlank()) {
                hideRequestEvChargeCard()
            } else {
                setRequestEvChargeCard(
                    requestChargeCardUrl,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        analytics.logScreenView(this, AnalyticsHelper.Screens.PaymentAdd)
    }

    /**
     * Switches the toolbar between two states. When isLoading is true it shows the loading layout
     * with a "loading" text. Otherwise it shows the loaded layout with the add-payment title. The
     * error layout is hidden in both cases. The back click listener is set again on every call.
     */
    private fun setToolbar(isLoading: Boolean = false) {
        val toolbarLayout =
            requireView().findViewById<View>(R.id.toolbarLayout)

        val backImageView = toolbarLayout
            .findViewById<FrameLayout>(R.id.backIconLayout)
            .findViewById<ImageView>(R.id.backIconImageView)

        backImageView.setNavigationBack()

        toolbarLayout
            .findViewById<FrameLayout>(R.id.backIconLayout)
            .setOnDebounceClickListener {
                it.findNavController().popBackStack()
            }

        if (isLoading) {
            toolbarLayout.findViewById<LinearLayout>(R.id.errorLayout).gone()
            toolbarLayout.findViewById<FrameLayout>(R.id.loadedLayout)
                .gone()
            toolbarLayout.findViewById<LinearLayout>(R.id.loadingLayout)
                .visible()

            toolbarLayout
                .findViewById<LinearLayout>(R.id.loadingLayout)
                .findViewById<TextView>(R.id.loadingMessageTextView).text =
                getString(R.string.loading).capitalize()
        } else {
            toolbarLayout.findViewById<LinearLayout>(R.id.loadingLayout)
                .gone()
            toolbarLayout.findViewById<LinearLayout>(R.id.errorLayout).gone()
            toolbarLayout.findViewById<FrameLayout>(R.id.loadedLayout)
                .visible()

            toolbarLayout
                .findViewById<TextView>(R.id.loadedMessageTextView).text =
                getString(R.string.add_payment_method).capitalize()
        }

        // Uses invisible rather than gone, so the right icon slot keeps its space. Its click
        // listener is removed so the hidden icon does nothing if tapped.
        toolbarLayout.findViewById<FrameLayout>(R.id.moreIconLayout).invisible()
        toolbarLayout.findViewById<FrameLayout>(R.id.moreIconLayout)
            .findViewById<ImageView>(R.id.rightIconImageView)
            .setOnClickListener(null)
    }

    private fun setBodyTitle() {
        // The step title depends only on whether paymentInfo is present.
        requireView().findViewById<TextView>(R.id.paymentOptionsTitle).setText(
            if (isForCharger()) R.string.add_step_1_location else R.string.step_1_select_pm,
        )
    }

    private fun setEvPaymentOption(settings: AppSettingsModel) {
        requireView().findViewById<PaymentOptionView>(R.id.evPaymentOption)
            .apply {
                val paymentInfo = viewModel.paymentInfo
                // If paymentInfo is null, the safe call gives null, and null != true is true. So
                // with no payment info, the charge card option is shown whenever the settings
                // allow external charge cards. It is hidden only when isMobileChargeOnly is true
                // or the settings disallow external charge cards.
                if (paymentInfo?.isMobileChargeOnly != true && settings.allowExternalChargeCards) {
                    Builder()
                        .icon(
                            context.getDrawable(
                                R.drawable.ic_icon_ev_charge_card,
                                R.color.dark,
                            ),
                        )
                        .title(getString(R.string.charge_card))
                        .chargeCard(true, showChargeCardFallback())
                        .showCaret(true)
                        .bind()
                    visible()

                    setOnDebounceClickListener {
                        navigator.redirect(NavDestination.PaymentAddChargeCardFragment.id)
                    }
                } else {
                    gone()
                }
            }
    }

    private fun showChargeCardFallback(): Boolean {
        val paymentInfo = viewModel.paymentInfo
        // Returns true only when the paymentInfos list exists and has at least one entry. A null
        // paymentInfo or a null list gives null == true, which is false.
        return paymentInfo?.paymentInfos?.any() == true
    }

    private fun setCreditCardPaymentOption(settings: AppSettingsModel) {
        requireView().findViewById<PaymentOptionView>(R.id.creditCardPaymentOption)
            .apply {
                val isForCharger = isForCharger()
                // Example: with paymentInfo null, isForCharger is false and the first check
                // passes. With paymentInfo present but directPayAvailable false, the option is
                // hidden whatever the settings say.
                if (!isForCharger || isDirectPayAvailable()) {
                    if (settings.allowDirectCards) {
                        val creditDebitCardModel =
                            getCreditDebitCardModel()
                        Builder()
                            .icon(
                                context.getDrawable(
                                    R.drawable.ic_icon_credit_card,
                                    R.color.dark,
                                ),
                            )
                            .title(getString(R.string.mastercard_visa))
                            .currency(creditDebitCardModel?.currency)
                            .energyPrice(creditDebitCardModel?.energyPrice)
                            .flatPrice(creditDebitCardModel?.flatPrice)
                            .timePrice(creditDebitCardModel?.timePrice)
                            .showCaret(true)
                            .bind()
                        visible()

                        setOnDebounceClickListener {
                            navigator.redirect(NavDestination.PaymentAddCardFragment.id)
                        }
                    } else {
                        gone()
                    }
                } else {
                    gone()
                }
            }
    }

    /**
     * Returns null when paymentInfo is null, when its list is null, or when no entry matches. In
     * those cases the option is bound with null currency and prices. If isMobileChargeOnly is
     * true, the type filter is skipped and the first entry of any type is used.
     */
    private fun getCreditDebitCardModel(): PaymentInfo? =
        viewModel.paymentInfo?.let { model ->
            model.paymentInfos?.let { list ->
                if (!model.isMobileChargeOnly) {
                    // Takes the first entry whose type is AMEX, VISA, MASTER_CARD or MOBILE_PAY.
                    // Later matches are ignored.
                    list.firstOrNull {
                        it.type == PaymentType.AMEX ||
                            it.type == PaymentType.VISA ||
                            it.type == PaymentType.MASTER_CARD ||
                            it.type == PaymentType.MOBILE_PAY
                    }
                } else {
                    list.firstOrNull()
                }
            }
        }

    private fun setGooglePayPaymentOption(settings: AppSettingsModel) {
        requireView().findViewById<PaymentOptionView>(R.id.googlePayPaymentOption)
            .apply {
                val isForCharger = isForCharger()
                // Uses the same two gates as the credit card option, so the two options are always
                // shown or hidden together at this point. Afterwards getGooglePayState may hide
                // this one on its own.
                if (!isForCharger || isDirectPayAvailable()) {
                    if (settings.allowDirectCards) {
                        val googlePaymentModel =
                            getGooglePaymentModel()
                        Builder()
                            .icon(context.getDrawable(R.drawable.ic_logo_google_pay, null))
                            .title(getString(R.string.google_pay))
                            .currency(googlePaymentModel?.currency)
                            .energyPrice(googlePaymentModel?.energyPrice)
                            .flatPrice(googlePaymentModel?.flatPrice)
                            .timePrice(googlePaymentModel?.timePrice)
                            .showCaret(true)
                            .bind()
                        visible()

                        setOnDebounceClickListener {
                            navigator.redirect(NavDestination.PaymentAddGoogleCardFragment.id)
                        }
                    } else {
                        gone()
                    }
                } else {
                    gone()
                }
            }
    }

    private fun getGooglePaymentModel(): PaymentInfo? =
        viewModel.paymentInfo?.let { model ->
            model.paymentInfos?.let { list ->
                if (!model.isMobileChargeOnly) {
                    // Takes the first entry whose type is GOOGLE_PAY or MOBILE_PAY. A MOBILE_PAY
                    // entry can therefore feed both this option and the credit card option.
                    list.firstOrNull {
                        it.type == PaymentType.GOOGLE_PAY ||
                            it.type == PaymentType.MOBILE_PAY
                    }
                } else {
                    list.firstOrNull()
                }
            }
        }

    /**
     * Mirrors the gating in setGooglePayPaymentOption. When the option was hidden there, no
     * readiness request is sent and the toolbar stays in its loaded state.
     */
    private fun getGooglePayState(settings: AppSettingsModel) {
        val isForCharger = isForCharger()
        if (!isForCharger || isDirectPayAvailable()) {
            if (settings.allowDirectCards) {
                // The toolbar stays in its loading state until the completion listener below
                // resets it.
                setToolbar(true)

                val request =
                    IsReadyToPayRequest.newBuilder()
                        .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                        .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                        .build()
                val isReadyToPayTask =
                    paymentsClient.isReadyToPay(request)
                // The listener is tied to the activity's lifecycle, not the view's. It can
                // therefore fire after this fragment's view is gone, and requireView inside the
                // helpers would then throw. The null check returns early in that case.
                isReadyToPayTask.addOnCompleteListener(requireActivity()) { task ->
                    // ignore if view is destroyed
                    if (view == null) return@addOnCompleteListener

                    setToolbar()

                    // Visibility follows whether the task itself succeeded. On failure the option
                    // is hidden and any exception is logged to crashlytics.
                    if (task.isSuccessful) {
                        setGooglePayLayoutVisibility(true)
                    } else {
                        setGooglePayLayoutVisibility(false)

                        task.exception?.let { crashlytics.logException(it) }
                    }
                }
            }
        }
    }

    private fun setGooglePayLayoutVisibility(show: Boolean) {
        // Sets the visibility directly. It overrides whatever setGooglePayPaymentOption decided
        // earlier for the same view.
        requireView().findViewById<View>(R.id.googlePayPaymentOption).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    private fun hideRequestEvChargeCard() {
        requireView().findViewById<View>(R.id.addChargeCardLayout).gone()
    }

    /**
     * Builds the description from a spanned string resource, replacing its placeholder with the
     * app name and then applying annotations. The button label is formatted with the app name as
     * well.
     */
    private fun setRequestEvChargeCard(url: String) {
        requireView().findViewById<View>(R.id.addChargeCardLayout).visible()

        requireView()
            .findViewById<View>(R.id.addChargeCardLayout)
            .findViewById<TextView>(R.id.descriptionText)
            .let { descriptionTextView ->
                descriptionTextView.text = requireContext()
                    .spannedString(
                        R.string.driver_account_add_charge_card_view_description_android,
                    )
                    .resolvePlaceholder(getString(R.string.app_name))
                    .withAnnotations(requireContext())
            }

        val message =
            getString(
                R.string.order_a_charge_card_android,
                requireContext().getString(R.string.app_name),
            )
        requireView()
            .findViewById<View>(R.id.addChargeCardLayout)
            .findViewById<Button>(R.id.orderChargeCardbutton)
            .apply {
                // The same message string is the button text and is also passed to the web view
                // arguments below.
                text = message

                setOnClickListener {
                    // Opens the web view destination with a bundle built from the button label and
                    // the configured URL.
                    navigator.redirect(
                        NavDestination.WebViewActivity.id,
                        WebViewActivityArgs(message, url).toBundle(),
                    )
                }
            }
    }

    /**
     * True whenever the view model holds any payment info. This one check decides the title text
     * and whether the card and Google Pay options also need direct pay.
     */
    private fun isForCharger(): Boolean = viewModel.paymentInfo != null

    /**
     * A null paymentInfo gives null == true, which is false, so direct pay is available only when
     * it is explicitly true.
     */
    private fun isDirectPayAvailable(): Boolean =
        viewModel.paymentInfo?.directPayAvailable == true
}
