/*
 * Shows the payment types that one location supports, switching between loading, error and loaded
 * layouts as the view model's state changes. onViewCreated first reads the navigation arguments,
 * then observes state on the view lifecycle, then sets up the toolbar and the list. A
 * pull-to-refresh calls fetchContent again, which sends Loading and then Success or Error back
 * through the same observer.
 */
package com.cynoria.charge.assist.ui.supportedpayments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.enums.PaymentType
import com.cynoria.charge.assist.utils.extensions.DebounceClickListener
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_supported_payments.*

@AndroidEntryPoint
class SupportedPaymentsFragment : Hilt_SupportedPaymentsFragment(R.layout.fragment_supported_payments) {

    private val viewModel by viewModels<SupportedPaymentsViewModel>()

    // Assigned in onViewCreated, so reading it earlier throws; fromBundle also throws
    // IllegalArgumentException when locationId is missing or null.
    lateinit var args: SupportedPaymentsFragmentArgs

    // Lazy, so every setToolbar call, including the repeat on each Success, attaches the same
    // debounced listener.
    private val backClickListener by lazy {
        DebounceClickListener { it.findNavController().popBackStack() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        args = SupportedPaymentsFragmentArgs.fromBundle(requireArguments())

        // Success drops null entries from pms, so a list of [A, null, B] shows two rows.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is State.Loading -> setLoadingStateLayout()
                is State.Error -> setErrorStateLayout()
                is State.Success -> setSuccessStateLayout(it.model.pms.filterNotNull())
            }
        }

        setToolbar()
        setLayout()
    }

    private fun setToolbar() {
        backIconImageView.setNavigationBack()
        loadedMessageTextView.setText(R.string.supported_pms)
        backIconLayout.setOnClickListener(backClickListener)
    }

    private fun setLoadingStateLayout() {
        loadingLayout.visible()
        loadingMessageTextView.text = getString(R.string.loading_data)
        loadedLayout.gone()
        errorLayout.gone()
    }

    private fun setSuccessStateLayout(paymentTypes: List<PaymentType>) {
        loadedLayout.visible()
        // Runs the toolbar setup again on each success, which resets the title and reattaches the
        // shared back listener.
        setToolbar()
        loadingLayout.gone()
        errorLayout.gone()
        // Stops the refresh spinner once a result arrives, and the error path does the same.
        pullToRefresh.isRefreshing = false

        // The adapter is set in setLayout, and LiveData delivers only after the view lifecycle
        // starts, so the check normally passes; any other adapter leaves the list unchanged.
        val adapter = supportedPaymentsView.adapter
        if (adapter is SupportedPaymentsAdapter) {
            adapter.submitList(paymentTypes)
        }
    }

    private fun setErrorStateLayout() {
        errorMessageTextView.text = getString(R.string.loading_data_failed)
        errorLayout.visible()
        loadingLayout.gone()
        loadedLayout.gone()
        pullToRefresh.isRefreshing = false
    }

    private fun setLayout() {
        supportedPaymentsView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The list's own size doesn't depend on its items, so item changes don't trigger a
            // full relayout.
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = SupportedPaymentsAdapter(requireContext())
        }
        pullToRefresh.apply {
            setOnRefreshListener {
                viewModel.fetchContent()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Logs in onResume, so each return to this screen records another view.
        analytics.logScreenView(this, AnalyticsHelper.Screens.ChargeManagementSupportedPayments)
    }
}
