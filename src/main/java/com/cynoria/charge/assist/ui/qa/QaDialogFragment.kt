/*
 * Offers a debug menu for editing the stored app token and the charge card validation timeout.
 * Each row opens an input alert filled with the current value from QaDialogViewModel and hands the
 * submitted text back to it. Replacing the token makes the view model post a one-shot restart
 * event, which this fragment observes and answers by relaunching the whole app process.
 */
package com.cynoria.charge.assist.ui.qa

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.toast
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import com.jakewharton.processphoenix.ProcessPhoenix
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class QaDialogFragment : Hilt_QaDialogFragment(R.layout.fragment_qa_dialog) {
    private val viewModel by viewModels<QaDialogViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup the toolbar
        requireView().findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.debug_menu)
        // The close icon pops this dialog off the back stack rather than finishing the activity.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_icon_close)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // Setup inputs
        requireView().findViewById<TextView>(R.id.changeAppToken).setOnClickListener {
            Alerts.ModifyAppToken.show(
                requireContext(),
                childFragmentManager,
                viewModel.getAppToken(),
                object : Alert.Callback {
                    override fun onShown() {}

                    // The typed text goes to the view model as is, and the view model then posts
                    // the restart event.
                    override fun onInputSubmitted(input: String) {
                        viewModel.replaceAppToken(input)
                    }
                })
        }

        requireView().findViewById<TextView>(R.id.cardValidationTimeout).setOnClickListener {
            Alerts.ModifyCardValidationTimeoutToken.show(
                requireContext(),
                childFragmentManager,
                viewModel.getChargeCardValidationTimeout(),
                object : Alert.Callback {
                    override fun onShown() {}

                    override fun onInputSubmitted(input: String) {
                        // Text that is not a whole number within Long range, such as "12.5", gives
                        // null, so only a toast appears and nothing is stored; "30" is stored as
                        // 30.
                        val timeout = input.toLongOrNull()
                        if (timeout == null) {
                            requireActivity().toast(getString(R.string.invalid_timeout_entered))
                        } else {
                            // The view model treats this value as seconds.
                            viewModel.setChargeCardValidationTimeout(timeout)
                        }
                    }
                })
        }

        // Make sure we listen to events triggers from the view model
        viewModel.restartApplication.observeEvent(viewLifecycleOwner) {
            // Restarts the app process, so in-memory state built with the old token is discarded.
            ProcessPhoenix.triggerRebirth(requireContext())
        }
    }
}
