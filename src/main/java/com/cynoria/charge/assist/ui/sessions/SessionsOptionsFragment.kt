/*
 * Presents the session options bottom sheet and hands the tapped choice back to the screen beneath
 * it. Each button forwards a SessionsOptionsResults value to the view model, which emits a result
 * event followed by a completion event. The result observer writes the value into the previous
 * back stack entry's saved state under SESSIONS_OPTIONS_RESULT, and the completion observer
 * dismisses the sheet. Cancel emits only the completion event, so nothing is stored.
 */
package com.cynoria.charge.assist.ui.sessions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SessionsOptionsFragment : NiceBottomSheetDialogFragment() {

    private val viewModel: SessionsOptionsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sessions_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both steps need the created view: setLayout uses requireView and setObservers binds to
        // viewLifecycleOwner.
        setLayout()
        setObservers()
    }

    private fun setLayout() {
        requireView().findViewById<View>(R.id.filterSortButton).setOnDebounceClickListener {
            viewModel.setResult(SessionsOptionsResults.FilterSort)
        }

        requireView().findViewById<View>(R.id.resetListButton).setOnDebounceClickListener {
            viewModel.setResult(SessionsOptionsResults.ResetList)
        }

        // Export is shown and wired only when the showExport argument is true; otherwise the
        // button is hidden and gets no listener.
        if (viewModel.showExport) {
            requireView().findViewById<View>(R.id.exportButton).apply {
                isVisible = true
                setOnDebounceClickListener {
                    viewModel.setResult(SessionsOptionsResults.Export)
                }
            }
        } else {
            requireView().findViewById<View>(R.id.exportButton).isVisible = false
        }

        requireView().findViewById<View>(R.id.supportButton).setOnDebounceClickListener {
            viewModel.setResult(SessionsOptionsResults.Support)
        }

        requireView().findViewById<View>(R.id.cancelButton).setOnDebounceClickListener {
            viewModel.cancel()
        }
    }

    private fun setObservers() {
        viewModel.result.observeEvent(viewLifecycleOwner) {
            // The safe calls mean the result is dropped when there is no previous back stack entry
            // to receive it.
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                SESSIONS_OPTIONS_RESULT,
                it
            )
        }

        // Fires after the result event, because setResult posts the result before calling
        // complete, so the choice is stored before the sheet closes.
        viewModel.complete.observeEvent(viewLifecycleOwner) {
            dismiss()
        }
    }
}
