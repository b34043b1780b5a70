/*
 * Collects an email address for plug-and-charge registration and submits it through
 * EmailRegistrationViewModel. onViewCreated sets up the toolbar, input, terms text and button,
 * then observes two view-model streams. The register stream switches the toolbar between its
 * loaded, loading and error layouts and toggles the input and button. The emailValid stream
 * enables the confirm button. Each keystroke goes to the view model through updateEmailAddress,
 * and only an enabled button calls register(). On success the fragment pops back to
 * chargeManagementFragment, or to completedSessionFragment if the first is not on the back stack.
 */
package com.cynoria.charge.assist.ui.plugandcharge

import android.os.Bundle
import android.text.Editable
import android.text.SpannedString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.BaseFragment
import com.cynoria.charge.assist.utils.extensions.SpanLinkTapListener
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.hideKeyboard
import com.cynoria.charge.assist.utils.extensions.setBackgroundTint
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.utils.extensions.withAnnotations
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_email_registration.*

@AndroidEntryPoint
class EmailRegistrationFragment :
    BaseFragment(R.layout.fragment_email_registration) {

    private val viewModel: EmailRegistrationViewModel by viewModels()

    // Links in the terms text call this with a title string resource and a URL; the title is
    // resolved to a string before both go to openLink.
    private val onSpanLinkTapListener = SpanLinkTapListener { titleStrId, url ->
        openLink(getString(titleStrId), url)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Layout comes first so the views hold their defaults, such as the disabled button, before
        // any observed value updates them.
        setLayout()
        setObservers()
    }

    private fun setLayout() {
        setToolbar()
        setEmail()
        setTerms()
        setButton()
    }

    private fun setObservers() {
        viewModel.register.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    setToolbarState(State.Success)

                    // popBackStack returns false when the destination is not on the back stack,
                    // which triggers the fallback. Passing false for inclusive leaves that
                    // destination on screen.
                    if (!findNavController().popBackStack(R.id.chargeManagementFragment, false))
                        findNavController().popBackStack(R.id.completedSessionFragment, false)
                }

                is Resource.Error -> {
                    setToolbarState(State.Error)
                    // The button is re-enabled only if the current email still validates, so
                    // retrying from the button needs a valid address.
                    setButtonState(viewModel.isEmailValid())
                    emailRegistrationInputLayout.isEnabled = true

                    // The alert's positive action retries register(), and its result comes back
                    // through this same observer.
                    showAlert(Alerts.RegisterVidFailed, callback = object : Alert.Callback {
                        override fun onPositiveTapped() {
                            viewModel.register()
                        }
                    })
                }

                is Resource.Loading -> {
                    setToolbarState(State.Loading)
                    // Locking the button and input while loading blocks a second submission or an
                    // email edit during the request.
                    setButtonState(false)
                    emailRegistrationInputLayout.isEnabled = false
                }
            }
        }

        // Button state tracks validity on every change to the email, but stays off while
        // registration is loading.
        viewModel.emailValid.observe(viewLifecycleOwner) {
            setButtonState(it && viewModel.register.value !is Resource.Loading)
        }
    }

    private fun setToolbar() {
        loadingLayout.findViewById<TextView>(R.id.loadingMessageTextView).setText(R.string.loading)
        errorLayout.findViewById<TextView>(R.id.errorMessageTextView).setText(R.string.loading_data_failed)
        backIconImageView.setNavigationBack()
        loadedLayout.findViewById<TextView>(R.id.loadedMessageTextView).setText(R.string.plug_and_charge)
        backIconLayout.setOnDebounceClickListener {
            it.findNavController().popBackStack()
        }
        // Starts on the loaded layout because no request has run yet.
        setToolbarState(State.Success)
    }

    // After each call, exactly one of the three toolbar layouts is visible.
    private fun setToolbarState(state: State) {
        when (state) {
            State.Success -> {
                errorLayout.gone()
                loadingLayout.gone()
                loadedLayout.visible()
            }

            State.Loading -> {
                errorLayout.gone()
                loadedLayout.gone()
                loadingLayout.visible()
            }

            State.Error -> {
                loadingLayout.gone()
                loadedLayout.gone()
                errorLayout.visible()
            }
        }
    }

    private fun setEmail() {
        emailRegistrationInputLayout.setEndIconOnClickListener {
            // Clearing the text fires the watcher with empty text, so the view model re-validates
            // an empty address.
            emailRegistrationInput.text = null
        }
        emailRegistrationInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // orEmpty turns a null sequence into an empty string, so the view model always
                // receives a non-null address.
                viewModel.updateEmailAddress(s?.toString().orEmpty())
            }
        })
    }

    private fun setTerms() {
        emailRegistrationTerms.apply {
            // getText keeps the resource's annotation spans, which withAnnotations turns into
            // links using pdfViewerUrl and the tap listener.
            text = (getText(R.string.email_disclaimer_format) as SpannedString)
                .withAnnotations(
                    requireContext(),
                    viewModel.pdfViewerUrl,
                    onSpanLinkTapListener
                )
            // Without LinkMovementMethod the clickable spans would not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun setButton() {
        emailRegistrationButton.findViewById<MaterialButton>(R.id.button).setText(R.string.confirm)
        emailRegistrationButton.findViewById<MaterialButton>(R.id.button).setIconResource(R.drawable.ic_icon_save)
        // Stays disabled until emailValid reports a valid address.
        setButtonState(false)
    }

    // When enabled, the button gets the primary tint and a debounced click that hides the keyboard
    // before registering. When disabled, it gets the secondary tint and its click listener is
    // removed, so taps do nothing.
    private fun setButtonState(enabled: Boolean) {
        val button = emailRegistrationButton.findViewById<MaterialButton>(R.id.button)
        if (enabled) {
            button.setBackgroundTint(R.color.colorPrimary)

            button.setOnDebounceClickListener {
                emailRegistrationInput.hideKeyboard()
                viewModel.register()
            }
        } else {
            button.setBackgroundTint(R.color.secondary)
            button.setOnClickListener(null)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to this screen logs another view.
        analytics.logScreenView(this, AnalyticsHelper.Screens.PlugAndChargeRegister)
    }
}
