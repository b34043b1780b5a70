/*
 * Shows the session option buttons and hands each tap to SessionOptionsViewModel before closing
 * itself with dismiss. The layout is inflated in onCreateView, then onViewCreated wires the fixed
 * refresh, open-location and cancel buttons and subscribes to the view model's autoCharge and
 * receipt LiveData. Those streams restyle the plug-and-charge button and relabel the shared
 * receipt button as states arrive. Which of those two buttons show, and what they do, follows the
 * latest emitted state.
 */
package com.cynoria.charge.assist.ui.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.setBackgroundTint
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SessionOptionsFragment : Hilt_SessionOptionsFragment() {
    /**
     * The viewModels delegate scopes this to the fragment, so it survives view recreation but not
     * the fragment itself.
     */
    private val viewModel: SessionOptionsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_session_options, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Setup runs here rather than in onCreateView because every helper calls requireView,
        // which throws until onCreateView has returned the view.
        super.onViewCreated(view, savedInstanceState)
        setRefreshButton()
        setOpenLocationButton()
        setCancelButton()
        setObservers()
    }

    private fun setObservers() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // requireView inside the callback still finds a view; the button is looked up again on
        // each emission rather than cached.
        viewModel.autoCharge.observe(viewLifecycleOwner) {
            val pncButton = requireView().findViewById<MaterialButton>(R.id.pncButton)
            // Available and Enabled differ only in label and in the value passed to
            // autoChargeClicked: true asks to enable, false to disable.
            when (it) {
                is AutoChargeState.Available -> {
                    pncButton.visible()
                    pncButton.typeface = ResourcesCompat.getFont(
                        requireContext(),
                        R.font.opensans_semibold
                    )
                    pncButton.setIconTintResource(R.color.warning)
                    pncButton.setBackgroundTint(R.color.white)
                    pncButton.setText(R.string.enable_plug_and_charge)
                    pncButton.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorPrimary
                        )
                    )
                    // The tap reports the change to the view model first, then dismisses.
                    pncButton.setOnDebounceClickListener {
                        viewModel.autoChargeClicked(true)
                        dismiss()
                    }
                }
                is AutoChargeState.Enabled -> {
                    pncButton.visible()
                    pncButton.typeface = ResourcesCompat.getFont(
                        requireContext(),
                        R.font.opensans_semibold
                    )
                    pncButton.setIconTintResource(R.color.warning)
                    pncButton.setText(R.string.disable_plug_and_charge)
                    pncButton.setBackgroundTint(R.color.white)
                    pncButton.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorPrimary
                        )
                    )
                    pncButton.setOnDebounceClickListener {
                        viewModel.autoChargeClicked(false)
                        dismiss()
                    }
                }
                is AutoChargeState.Unavailable -> {
                    pncButton.visible()
                    pncButton.typeface = ResourcesCompat.getFont(
                        requireContext(),
                        R.font.opensans_semibold_italic
                    )
                    // Secondary colours and an italic font keep the button visible but make it
                    // read as inactive.
                    pncButton.setIconTintResource(R.color.secondary)
                    pncButton.setBackgroundTint(R.color.secondary_background)
                    pncButton.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.secondary
                        )
                    )
                    pncButton.setText(R.string.plug_and_charge_unavailable)
                    // Passing null clears the view's click listener instead of binding a new
                    // action for this state.
                    pncButton.setOnClickListener(null)
                }
                is AutoChargeState.None -> {
                    // None hides the button instead of greying it out.
                    pncButton.gone()
                }
            }
        }

        viewModel.receipt.observe(viewLifecycleOwner) {
            // Available and TransactionOverview both reuse receiptButton; only Unavailable hides
            // it.
            when (it) {
                is ReceiptState.Available -> {
                    setReceiptButton(it.number)
                }
                is ReceiptState.TransactionOverview -> {
                    setTransactionOverview()
                }
                is ReceiptState.Unavailable -> {
                    requireView().findViewById<View>(R.id.receiptButton).gone()
                }
            }
        }
    }

    /**
     * Cancel only dismisses and sends nothing to the view model.
     */
    private fun setCancelButton() {
        val cancelButton = requireView().findViewById<View>(R.id.cancelButton)
        cancelButton.setOnDebounceClickListener {
            dismiss()
        }
    }

    private fun setOpenLocationButton() {
        val openLocationButton = requireView().findViewById<View>(R.id.openLocationButton)
        openLocationButton.setOnDebounceClickListener {
            viewModel.onOpenLocationClicked()
            // Unlike the other buttons this closes with dismissAllowingStateLoss, which does not
            // throw if the fragment's state has already been saved.
            dismissAllowingStateLoss()
        }
    }

    private fun setRefreshButton() {
        val refreshButton = requireView().findViewById<View>(R.id.refreshButton)
        refreshButton.setOnDebounceClickListener {
            viewModel.onRefreshClicked()
            dismiss()
        }
    }

    /**
     * Shows receiptButton labelled for a receipt and captures number in the click, so a tap
     * downloads the receipt from the latest Available emission.
     */
    private fun setReceiptButton(number: String) {
        val receiptButton = requireView().findViewById<View>(R.id.receiptButton)
        receiptButton.visible()
        requireView().findViewById<MaterialButton>(R.id.receiptButton)
            .setText(getString(R.string.download_receipt))
        requireView().findViewById<View>(R.id.receiptButton).setOnDebounceClickListener {
            viewModel.onDownloadReceiptClicked(number)
            dismiss()
        }
    }

    /**
     * Same button as setReceiptButton, relabelled to request the transaction overview; the tap
     * passes no receipt number.
     */
    private fun setTransactionOverview() {
        val receiptButton = requireView().findViewById<View>(R.id.receiptButton)
        receiptButton.visible()
        requireView().findViewById<MaterialButton>(R.id.receiptButton)
            .setText(getString(R.string.download_overview))
        requireView().findViewById<View>(R.id.receiptButton).setOnDebounceClickListener {
            viewModel.onDownloadTransactionOverviewClicked()
            dismiss()
        }
    }
}
