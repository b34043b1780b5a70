/*
 * Shows the account settings screen, where the user can log out or open a support link. Taps are
 * forwarded to AccountSettingsViewModel, and the fragment reacts to three of its streams: settings
 * supplies the support URL, state swaps the progress indicator and the logout button, and events
 * reports how a logout ended. A successful logout pops the screen, and a failed one is logged and
 * shown as a message.
 */
package com.cynoria.charge.assist.ui.account

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.account.AccountSettingsViewModel.LogoutEvents
import com.cynoria.charge.assist.utils.EventMessages
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.visible
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class AccountSettingsFragment : Hilt_AccountSettingsFragment(R.layout.fragment_account_settings) {

    private val viewModel: AccountSettingsViewModel by viewModels()

    override fun shouldShowNavigation() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the toolbar's navigation button and a finished logout leave by popping the back
        // stack, so the user returns to whatever opened this screen.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        requireView().findViewById<Button>(R.id.logoutButton).setOnClickListener {
            viewModel.logout()
        }

        // The support listener is set again on each settings emission, so it always reads the
        // newest model. Until the first emission this code sets no listener, and a null supportUrl
        // makes taps do nothing.
        viewModel.settings.observe(viewLifecycleOwner) { model ->
            requireView().findViewById<Button>(R.id.supportButton).setOnClickListener {
                if (model.supportUrl != null) openLink(
                    getString(R.string.help_with_user_accounts),
                    model.supportUrl
                )
            }
        }

        // state has no value until the first logout starts, so until then the layout's own
        // visibility applies. Initial comes back after any logout ends, whether it succeeded or
        // failed.
        viewModel.state.observe(viewLifecycleOwner) {
            if (it == AccountSettingsViewModel.State.Initial) {
                bindInitialState()
            } else if (it == AccountSettingsViewModel.State.LoggingOut) {
                bindLoadingState()
            }
        }
        viewModel.events.observeEvent(viewLifecycleOwner) {
            if (it is LogoutEvents.Error) {
                showErrorAlert(it.exception)
            } else if (it == LogoutEvents.Successful) {
                completeLogout()
            }
        }
    }

    private fun bindInitialState() {
        requireView().findViewById<View>(R.id.loadingProgress).gone()
        requireView().findViewById<View>(R.id.logoutButton).visible()
    }

    private fun bindLoadingState() {
        requireView().findViewById<View>(R.id.loadingProgress).visible()
        requireView().findViewById<View>(R.id.logoutButton).gone()
    }

    private fun showErrorAlert(exception: Throwable) {
        Timber.e(exception, "Error Logging out")
        EventMessages.showUnSuccessfulLogout(requireView().findViewById(R.id.messageCoordinatorLayout))
    }

    private fun completeLogout() {
        findNavController().popBackStack()
    }
}
