/*
 * Builds a settings screen that shows the stored Vid and email, lists wallet payment methods for
 * single selection, and lets the user apply a new method or deregister. onViewCreated first fills
 * the static views through setLayout, then setObservers links the view model's wallet and
 * enabledState LiveData to the adapter and the apply button. This order matters because the
 * adapter is created in setLayout and used by the wallet observer. The fragment view model only
 * keeps the selection. The activity-scoped MainViewModel starts the update or deregister request,
 * and then the screen pops itself.
 */
package com.cynoria.charge.assist.ui.plugandcharge

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.ui.BaseFragment
import com.cynoria.charge.assist.ui.MainViewModel
import com.cynoria.charge.assist.ui.common.adapters.CADividerItemDecoration
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.extensions.setBackgroundTint
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PlugAndChargeSettingsFragment :
    BaseFragment(R.layout.plug_and_charge_settings_fragment){

    /**
     * Lateinit: assigned in setPaymentMethods and read by updatePaymentMethods, so any wallet
     * emission before setLayout runs would throw.
     */
    private lateinit var adapter: SingleSelectionWalletAdapter

    /**
     * Activity-scoped, so it outlives this fragment, which pops itself right after asking it to
     * update or deregister.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Fragment-scoped: keeps the selected payment id and the enabled flag for the apply button.
     */
    private val viewModel: PlugAndChargeSettingsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setLayout()
        setObservers()
    }

    private fun setLayout() {
        setToolbar()
        setReadMore()
        setVid()
        setEmail()
        setPaymentMethods()
        setDisable()
        setButton()
    }

    private fun setObservers() {
        // Every wallet emission resubmits the list together with the currently selected id, so the
        // selection is kept when the list changes.
        viewModel.wallet.observe(viewLifecycleOwner, ::updatePaymentMethods)
        viewModel.enabledState.observe(viewLifecycleOwner, ::updateUiState)
    }

    private fun setToolbar() {
        requireView().findViewById<FrameLayout>(R.id.backIconLayout).setOnClickListener {
            it.findNavController().popBackStack()
        }
        requireView().findViewById<ImageView>(R.id.backIconImageView).setNavigationBack()
        requireView().findViewById<TextView>(R.id.titleTextView).setText(R.string.plug_and_charge_settings)
    }

    private fun setReadMore() {
        requireView().findViewById<TextView>(R.id.pncSettingsReadMore).setOnClickListener {
            navigator.redirect(NavDestination.AboutPlugAndChargeFragment.id)
        }
    }

    private fun setVid() {
        requireView().findViewById<TextView>(R.id.pncSettingsVidValue).text = viewModel.getVid()
    }

    private fun setEmail() {
        requireView().findViewById<TextView>(R.id.pncSettingsEmailValue).text = viewModel.getEmail()
    }

    private fun setPaymentMethods() {
        // A tap only records the chosen id in the view model; nothing is sent to the server until
        // the apply button is pressed.
        adapter = SingleSelectionWalletAdapter {
            viewModel.setSelectedPaymentId(it)
        }

        requireView().findViewById<RecyclerView>(R.id.pncSettingsWallet).also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.addItemDecoration(CADividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            recyclerView.adapter = adapter
        }
    }

    private fun updatePaymentMethods(wallet: List<PaymentMethodModel>) {
        adapter.submitData(wallet, viewModel.getSelectedPaymentId())
    }

    private fun setDisable() {
        requireView().findViewById<TextView>(R.id.pncSettingsDisable).setOnClickListener { view ->
            showAlert(Alerts.PncDeregisterConfirmation, callback = object : Alert.Callback {
                override fun onPositiveTapped() {
                    mainViewModel.deregisterFromPnc()
                    view.findNavController().popBackStack()
                }
            })
        }
    }

    private fun setButton() {
        val button = requireView().findViewById<MaterialButton>(R.id.button)

        button.setText(R.string.apply)
        button.setIconResource(R.drawable.ic_icon_save)
        button.setIconTintResource(R.color.white)
        button.setOnDebounceClickListener {
            // The selected id is read at tap time, and the fragment pops immediately after handing
            // the request to the activity-scoped view model.
            mainViewModel.updatePncPaymentMethod(viewModel.getSelectedPaymentId())
            it.findNavController().popBackStack()
        }

        // Sets the initial button state before any observer delivery; a null value, where nothing
        // has been posted yet, counts as disabled.
        updateUiState(viewModel.enabledState.value == true)
    }

    private fun updateUiState(enabled: Boolean) {
        val button = requireView().findViewById<MaterialButton>(R.id.button)
        // The tint and isEnabled always change together, so a disabled button also looks disabled.
        button.setBackgroundTint(if (enabled) R.color.colorPrimary else R.color.secondary)
        button.isEnabled = enabled
    }

    override fun onResume() {
        super.onResume()
        // Logged each time the fragment resumes, including on return from the read-more screen,
        // not only on first creation.
        analytics.logScreenView(this, AnalyticsHelper.Screens.PlugAndChargeSettings)
    }
}
