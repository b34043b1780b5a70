/*
 * Runs the login screen and links its views to LoginViewModel: the buttons call login or
 * skipLogin, and observers of settings, state, events, autoLaunchLogin and showSkip drive the
 * views. The showToolbar navigation argument chooses between a toolbar with back navigation and a
 * plain title, and it also decides whether a successful login pops this screen. The state switches
 * between the login button container and a progress indicator. An event either logs an error and
 * shows a message, or completes the login. The sign-up and help links get their click handlers
 * only from the settings observer.
 */
package com.cynoria.charge.assist.ui.account

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.EventMessages
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.setStartDestination
import com.cynoria.charge.assist.utils.extensions.spannedString
import com.cynoria.charge.assist.utils.extensions.resolvePlaceholder
import com.cynoria.charge.assist.utils.extensions.withAnnotations
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_login.*
import timber.log.Timber

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment(R.layout.fragment_login) {

    /**
     * Scoped to this fragment by viewModels, so the same instance survives configuration changes.
     */
    private val viewModel by viewModels<LoginViewModel>()
    private val args by navArgs<LoginFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar and the title text below are shown in opposite cases, so exactly one of them
        // is visible for either value of showToolbar.
        toolbar.visibility = if (args.showToolbar) View.VISIBLE else View.GONE

        toolbar.setNavigationOnClickListener {
            it.findNavController().popBackStack()
        }

        loginTitleText.visibility = if (!args.showToolbar) View.VISIBLE else View.GONE

        // The hint is loaded as spanned text, its placeholder is filled with the app name, and
        // then annotations are applied, in that order.
        loginDescriptionText.text = requireContext().spannedString(R.string.account_login_hint)
            .resolvePlaceholder(getString(R.string.app_name))
            .withAnnotations(requireContext())

        loginButton.setOnClickListener {
            viewModel.login(requireActivity())
        }

        signUpTextView.text = getString(R.string.sign_up_with, getString(R.string.app_name))

        // Skipping first informs the view model and then sets the home screen id as the start
        // destination on this screen's controller.
        skipButton.setOnClickListener {
            viewModel.skipLogin()
            findNavController().setStartDestination(R.id.homeScreenFragment)
        }

        // Both link listeners are replaced on each settings emission, so a tap always uses the
        // most recent settings; until settings are first delivered, neither text has a listener
        // from here.
        viewModel.settings.observe(viewLifecycleOwner) { settings ->
            signUpTextView.setOnClickListener {
                openLink(
                    title = getString(R.string.sign_up_with, getString(R.string.app_name)),
                    url = settings?.requestChargeCardUrl!!
                )
            }
            helpTextView.setOnClickListener {
                // A help tap does nothing while supportUrl is null.
                if (settings.supportUrl != null) {
                    openLink(
                        title = getString(R.string.help_with_user_accounts),
                        url = settings.supportUrl
                    )
                }
            }
        }

        // Any state other than Initial or LoggingIn leaves the button container and the progress
        // indicator as they are.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when {
                state is LoginViewModel.State.Initial -> bindInitialState()
                state == LoginViewModel.State.LoggingIn -> bindLoadingState()
            }
        }

        viewModel.events.observeEvent(viewLifecycleOwner) { event ->
            when {
                event is LoginViewModel.LoginEvents.Error -> showErrorAlert(event.exception)
                event == LoginViewModel.LoginEvents.Successful -> completeLogin()
            }
        }

        // Each true value delivered while the view is alive starts a login without a tap.
        viewModel.autoLaunchLogin.observe(viewLifecycleOwner) { value ->
            if (value) {
                viewModel.login(requireActivity())
            }
        }
        viewModel.showSkip.observe(viewLifecycleOwner) { value ->
            skipButton.visibility = if (value) View.VISIBLE else View.GONE
        }
    }

    private fun bindInitialState() {
        loginButtonContainer.visibility = View.VISIBLE
        loadingProgress.visibility = View.GONE
    }

    private fun bindLoadingState() {
        loginButtonContainer.visibility = View.GONE
        loadingProgress.visibility = View.VISIBLE
    }

    /**
     * Only logs the error and shows the message; it does not change the visibility of the button
     * or the progress indicator, which follows the state observer.
     */
    private fun showErrorAlert(exception: Throwable) {
        Timber.e(exception, "Error logging in:")
        EventMessages.showUnSuccessfulLogin(messageCoordinatorLayout)
    }

    /**
     * The screen pops itself only when it was opened with a toolbar; otherwise success does not
     * navigate from here. It pops the login screen by its id: the new account may already have
     * reset the navigation to home, and then there is nothing of this screen left to pop.
     */
    private fun completeLogin() {
        if (args.showToolbar) {
            findNavController().popBackStack(R.id.loginFragment, true)
        }
    }

    override fun shouldShowNavigation(): Boolean = false
}
