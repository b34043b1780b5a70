/*
 * Lets the user add a Google Pay card. The notice text gets tappable links, and the add button
 * asks the view model for a payment data request, which the Wallet client resolves through
 * AutoResolveHelper under the GOOGLE_PAY request code. While that runs the layout is disabled. The
 * view model then reports back through LiveData: success pops the back stack, and failure shows a
 * retry alert and re-enables the layout. enableLayout and disableLayout are the only switches
 * between the idle and loading states, and each toggles both the button and the toolbar together.
 */
package com.cynoria.charge.assist.ui.payment.googlepay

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
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.android.material.button.MaterialButton
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.enums.RequestCodes
import com.cynoria.charge.assist.ui.BaseFragment
import com.cynoria.charge.assist.ui.payment.SubmitPaymentResult
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.extensions.capitalize
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.isOnBackStack
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.popBackToFirstAvailableDestination
import com.cynoria.charge.assist.utils.extensions.setBackgroundTint
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.SpanLinkTapListener
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.utils.extensions.withAnnotations
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PaymentAddGoogleCardFragment :
    BaseFragment(R.layout.fragment_payment_add_google_card) {

    private val viewModel: PaymentAddGoogleCardViewModel by viewModels()

    /**
     * Created lazily on first use, because requireActivity only succeeds once the fragment is
     * attached; the client targets the production Wallet environment.
     */
    private val paymentsClient: PaymentsClient by lazy {
        Wallet.getPaymentsClient(
            requireActivity(),
            Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build()
        )
    }

    /**
     * Turns a tapped annotation's string resource into a title and opens its URL through openLink.
     */
    private val onSpanLinkTapListener = SpanLinkTapListener { titleRes, url ->
        val title = getString(titleRes)
        openLink(title, url)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setLayout runs before the observers, so the button is live and the toolbar shows its
        // idle title from the start.
        setLayout()
        setNotice()
        setObservers()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView(this, AnalyticsHelper.Screens.PaymentAddGoogleCard)
    }

    private fun setLayout() {
        enableLayout()
    }

    private fun setObservers() {
        // The flow was opened from settings if the settings screen is on the back stack
        // Read once per view creation, so it reflects the back stack at that moment only.
        viewModel.setIsInSettings(findNavController().isOnBackStack(NavDestination.SettingsFragment.id))

        viewModel.addStripeSourceResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is SubmitPaymentResult.Success -> {
                    // Pops back to the first destination in result.destinationIds that the
                    // navigation stack can reach.
                    findNavController().popBackToFirstAvailableDestination(result.destinationIds)
                }
                is SubmitPaymentResult.Failed -> addGooglePayFailed()
            }
        }

        // This failure event only re-enables the layout; unlike the Failed result above, it shows
        // no alert.
        viewModel.addGooglePayFailed.observeEvent(viewLifecycleOwner) {
            enableLayout()
        }
    }

    /**
     * The toolbar is rebuilt in full on every call. When loading, only the loading section is
     * shown; otherwise only the loaded title is shown. The error section and the more icon stay
     * hidden in both states.
     */
    private fun setToolbar(isLoading: Boolean) {
        requireView().findViewById<View>(R.id.toolbarLayout).run {
            this.findViewById<FrameLayout>(R.id.backIconLayout).run {
                this.findViewById<ImageView>(R.id.backIconImageView).setNavigationBack()
                // Back navigation stays active even while a payment request is loading.
                this.setOnDebounceClickListener { it.findNavController().popBackStack() }
            }
            if (isLoading) {
                this.findViewById<LinearLayout>(R.id.loadingLayout).run {
                    this.findViewById<TextView>(R.id.loadingMessageTextView).text =
                        requireContext().getString(R.string.loading).capitalize()
                    this.visible()
                }
                this.findViewById<FrameLayout>(R.id.loadedLayout).gone()
                this.findViewById<LinearLayout>(R.id.errorLayout).gone()
            } else {
                this.findViewById<TextView>(R.id.loadedMessageTextView).text =
                    requireContext().getString(R.string.add_google_pay).capitalize()
                this.findViewById<LinearLayout>(R.id.loadingLayout).gone()
                this.findViewById<FrameLayout>(R.id.loadedLayout).visible()
                this.findViewById<LinearLayout>(R.id.errorLayout).gone()
            }
            this.findViewById<FrameLayout>(R.id.moreIconLayout).run {
                this.invisible()
                this.findViewById<ImageView>(R.id.rightIconImageView).setOnClickListener(null)
            }
        }
    }

    /**
     * The layout is disabled first, so repeated taps cannot start a second request while one is
     * pending. Because resolveTask is given the activity, the outcome goes to the activity's
     * result handling under the GOOGLE_PAY code.
     */
    private fun addGoogleCard() {
        disableLayout()

        val paymentDataRequest = viewModel.getPaymentDataRequest(getString(R.string.company_name))
        AutoResolveHelper.resolveTask(
            paymentsClient.loadPaymentData(paymentDataRequest),
            requireActivity(),
            RequestCodes.GOOGLE_PAY.code
        )
    }

    /**
     * Restores the primary tint and reattaches the debounced listener that starts a card request.
     */
    private fun enableButton() {
        requireView().findViewById<MaterialButton>(R.id.addGoogleCardButton).run {
            this.setBackgroundTint(R.color.colorPrimary)
            this.setOnDebounceClickListener {
                addGoogleCard()
            }
        }
    }

    private fun disableButton() {
        requireView().findViewById<MaterialButton>(R.id.addGoogleCardButton).run {
            this.setBackgroundTint(R.color.secondary)
            // Clearing the listener makes the button inert while disabled; the secondary tint only
            // signals that state.
            this.setOnClickListener(null)
        }
    }

    private fun addGooglePayFailed() {
        showAlert(
            alert = Alerts.AddCreditCardFailed,
            callback = object : Alert.Callback {
                override fun onPositiveTapped() {
                    // Retrying calls addGoogleCard directly, which disables the layout again
                    // before the new request.
                    addGoogleCard()
                }
            }
        )
        // Runs right after the alert is shown, so the button is usable again even if the alert is
        // dismissed without retrying.
        enableLayout()
    }

    private fun enableLayout() {
        enableButton()
        setToolbar(false)
    }

    private fun disableLayout() {
        disableButton()
        setToolbar(true)
    }

    private fun setNotice() {
        requireView().findViewById<TextView>(R.id.notice).run {
            // The cast needs the string resource to carry markup spans, because getText returns a
            // SpannedString only in that case.
            this.text = (getText(R.string.add_google_pay_card_note) as SpannedString)
                .withAnnotations(requireContext(), viewModel.pdfViewerUrl, onSpanLinkTapListener)
            // Without LinkMovementMethod the annotated link spans would not receive taps.
            this.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
