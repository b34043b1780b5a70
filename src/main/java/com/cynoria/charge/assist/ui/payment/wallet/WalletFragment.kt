/*
 * Shows the user's payment methods in a pull-to-refresh list and reacts to load, delete and notice
 * events from WalletViewModel. onViewCreated wires the list and the observers. The state observer
 * drives the toolbar and the refresh spinner, and the wallet observer rebuilds the whole list. It
 * uses the charger layout when viewModel.chargerPaymentInfo carries paymentInfos, and the plain
 * wallet layout otherwise. A delete goes through a confirmation alert and then the view model;
 * success refreshes the token and refetches the wallet, and failure shows a snackbar offering a
 * retry.
 */
package com.cynoria.charge.assist.ui.payment.wallet

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.models.enums.SnackbarMessages
import com.cynoria.charge.assist.ui.MainViewModel
import com.cynoria.charge.assist.ui.payment.PaymentInfo
import com.cynoria.charge.assist.ui.payment.wallet.items.AddAccountPaymentMethodItem
import com.cynoria.charge.assist.ui.payment.wallet.items.AddPaymentMethodItem
import com.cynoria.charge.assist.ui.payment.wallet.items.ChargeCardItem
import com.cynoria.charge.assist.ui.payment.wallet.items.NoSupportedPaymentMethod
import com.cynoria.charge.assist.ui.payment.wallet.items.WalletContactUsItem
import com.cynoria.charge.assist.ui.payment.wallet.items.WalletListEmptyItem
import com.cynoria.charge.assist.ui.payment.wallet.items.WalletListHeaderItem
import com.cynoria.charge.assist.ui.payment.wallet.items.WalletPaymentMethodItem
import com.cynoria.charge.assist.ui.sessions.SessionsFragmentArgs
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.extensions.DebounceClickListener
import com.cynoria.charge.assist.utils.extensions.capitalize
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.isOnBackStack
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import com.cynoria.shared.analytics.AnalyticsHelper
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WalletFragment : Hilt_WalletFragment(R.layout.fragment_wallet) {

    /**
     * Shared with the host activity; here it is used only to refetch the token after a delete
     * succeeds.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()

    /**
     * Scoped to this fragment and the source of every LiveData and event observed in
     * onViewCreated.
     */
    val viewModel by viewModels<WalletViewModel>()

    /**
     * Lazy on the fragment, so one adapter outlives each view; onDestroyView detaches it from the
     * list.
     */
    private val walletAdapter by lazy { GroupAdapter<GroupieViewHolder>() }

    /**
     * Closes the delete-failure snackbar and serves as both its left action and the tap on its
     * body.
     */
    private val dismissFeedbackSnackbarClickListener by lazy {
        DebounceClickListener(callback = { hideTopSnackbar() })
    }

    /**
     * Pops the back stack of the navigation controller found from the tapped view.
     */
    private val backClickListener by lazy {
        DebounceClickListener(callback = {
            it.findNavController().popBackStack()
        })
    }

    /**
     * Asks the view model to retry the delete and is offered as the snackbar's right action.
     */
    private val retryDeletePMClickListener by lazy {
        DebounceClickListener(callback = { viewModel.retryDeletePaymentMethod() })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pull-to-refresh refetches the wallet; the spinner is cleared on a Success or Error state
        // and again when content is rendered.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener { viewModel.fetchWallet() }

        requireView().findViewById<RecyclerView>(R.id.walletList).apply {
            adapter = walletAdapter
            layoutManager = LinearLayoutManager(requireContext())

        }

        // Loading and Success both hide the top snackbar, but Error leaves any shown snackbar in
        // place; other states are ignored.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                WalletViewModel.State.Loading -> {
                    setToolbar(WalletViewModel.State.Loading)
                    hideTopSnackbar()
                }
                WalletViewModel.State.Success -> {
                    setToolbar()
                    hideTopSnackbar()
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                        false
                }
                WalletViewModel.State.Error -> {
                    setToolbar(WalletViewModel.State.Error)
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                        false
                }
                else -> {}
            }
        }

        // Success renders one of the two layouts, and Error offers an alert whose positive button
        // refetches; any other value leaves the current list unchanged.
        viewModel.wallet.observe(viewLifecycleOwner) {
            if (it is WalletResource.Success) {
                if (isForCharger())
                    setChargerContent(it)
                else setWalletContent(it)
            } else if (it is WalletResource.Error) {
                showAlert(Alerts.WalletFetchFailed, callback = object : Alert.Callback {
                    override fun onPositiveTapped() {
                        viewModel.fetchWallet()
                    }
                })
            }
        }

        // On success the token fetch is started before the wallet refetch; on error the snackbar
        // lets the user dismiss or retry.
        viewModel.deleteWalletItem.observe(viewLifecycleOwner) {
            if (it is DeleteWalletResource.Success) {
                mainViewModel.fetchToken()
                viewModel.fetchWallet()
            } else if (it is DeleteWalletResource.Error) {
                showTopSnackbar(
                    requireView().findViewById<View>(R.id.contentView),
                    SnackbarMessages.FAILED_TO_DELETE_PM,
                    leftActionClickListener = dismissFeedbackSnackbarClickListener,
                    rightActionClickListener = retryDeletePMClickListener,
                    layout1ClickListener = dismissFeedbackSnackbarClickListener
                )
            }
        }

        // Shows the RemovePaymentPncDisabled alert each time the view model emits this event.
        viewModel.deleteWalletItemPncWarning.observeEvent(viewLifecycleOwner) {
            showAlert(Alerts.RemovePaymentPncDisabled)
        }

        // The notice is shown only while SettingsFragment is on the back stack, and
        // setPreAuthPresented runs only when that alert is dismissed, so nothing is marked when it
        // is skipped.
        viewModel.preAuthNotice.observeEvent(viewLifecycleOwner) {
            if (findNavController().isOnBackStack(NavDestination.SettingsFragment.id)) {
                showAlert(
                    Alerts.SessionPreAuthPaymentNotice,
                    callback = object : Alert.Callback {
                        override fun onDismissed() {
                            viewModel.setPreAuthPresented()
                        }
                    })
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from another screen logs the Payment screen again.
        analytics.logScreenView(this, AnalyticsHelper.Screens.Payment)
    }

    /**
     * Runs before super while requireView still returns the view, so the long-lived adapter drops
     * its link to the destroyed list.
     */
    override fun onDestroyView() {
        requireView().findViewById<RecyclerView>(R.id.walletList).adapter = null
        super.onDestroyView()
    }

    /**
     * The default of Success lets a bare setToolbar() call give the loaded look. Loading shows
     * only the loading layout, Success and Error both show the loaded title, and errorLayout is
     * hidden in every case. The back button is re-wired on each call.
     */
    private fun setToolbar(state: WalletViewModel.State = WalletViewModel.State.Success) {
        requireView().findViewById<View>(R.id.toolbarLayout)
            .findViewById<FrameLayout>(R.id.backIconLayout).let {
                it.findViewById<ImageView>(R.id.backIconImageView).apply {
                    setNavigationBack()
                }
                it.setOnClickListener(backClickListener)
            }

        when (state) {
            WalletViewModel.State.Loading -> {
                requireView().findViewById<View>(R.id.toolbarLayout)
                    .findViewById<LinearLayout>(R.id.loadingLayout).apply {
                        findViewById<TextView>(R.id.loadingMessageTextView).text =
                            requireContext().getString(R.string.loading).capitalize()
                        visible()
                    }
                requireView().findViewById<View>(R.id.toolbarLayout)
                    .findViewById<FrameLayout>(R.id.loadedLayout).gone()
                requireView().findViewById<View>(R.id.toolbarLayout)
                    .findViewById<LinearLayout>(R.id.errorLayout).gone()
            }

            WalletViewModel.State.Success, WalletViewModel.State.Error -> {
                requireView().findViewById<View>(R.id.toolbarLayout)
                    .findViewById<TextView>(R.id.loadedMessageTextView).text =
                    getString(R.string.manage_payment_methods)
                requireView().findViewById<View>(R.id.toolbarLayout)
                    .findViewById<LinearLayout>(R.id.loadingLayout).apply {
                        gone()
                    }
                requireView().findViewById<View>(R.id.toolbarLayout)
                    .findViewById<FrameLayout>(R.id.loadedLayout).apply {
                        visible()
                    }
                requireView().findViewById<View>(R.id.toolbarLayout)
                    .findViewById<LinearLayout>(R.id.errorLayout).apply {
                        gone()
                    }
            }
            else -> {}
        }
        // The right icon is made invisible and its click listener removed on every call, whatever
        // the state.
        requireView().findViewById<View>(R.id.toolbarLayout)
            .findViewById<FrameLayout>(R.id.moreIconLayout).apply {
                invisible()
                findViewById<ImageView>(R.id.rightIconImageView).apply {
                    setOnClickListener(null)
                }
            }
    }

    /**
     * isCompatible null counts as not compatible. Example: cards A(true), B(null) and C(false)
     * give the supported header with A, then the unsupported header with B and C. The supported
     * header is always added, with a NoSupportedPaymentMethod placeholder when that group is
     * empty.
     */
    private fun setChargerContent(walletResourceSuccess: WalletResource.Success) {
        val compatiblePaymentMethods =
            walletResourceSuccess.response.filter { it.isCompatible == true }
        val notCompatiblePaymentMethods =
            walletResourceSuccess.response.filter { it.isCompatible != true }
        // Missing tariffs become an empty list, which every card receives.
        val authInfo = walletResourceSuccess.tariffs.orEmpty()

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false

        val walletItems: MutableList<Group> = mutableListOf()

        // Compatible charge cards section (header included even if empty)
        walletItems.add(WalletListHeaderItem(getString(R.string.supported_by_charger)))
        if (compatiblePaymentMethods.isEmpty()) {
            walletItems.add(NoSupportedPaymentMethod())
        } else
            walletItems.addAll(getChargeCardItems(compatiblePaymentMethods, authInfo))

        // Incompatible charge cards section
        if (notCompatiblePaymentMethods.isNotEmpty()) {
            walletItems.add(WalletListHeaderItem(getString(R.string.unsupported_by_charger)))
            walletItems.addAll(getChargeCardItems(notCompatiblePaymentMethods, authInfo))
        }

        // The add item always comes last, after both sections.
        if (walletResourceSuccess.addPaymentAllowed) {
            walletItems.add(AddPaymentMethodItem(navigator, viewModel.chargerPaymentInfo))
        }

        walletAdapter.update(walletItems)
    }

    /**
     * Three mutually exclusive cases, chosen by whether the response is empty and whether adding
     * is allowed. Afterwards the add item and the request-card item may be appended.
     */
    private fun setWalletContent(walletResourceSuccess: WalletResource.Success) {
        //set the refresh state
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false

        val walletItems: MutableList<Group> = mutableListOf()

        //handle the empty and populated wallet scenarios
        when {
            // Example: an empty response with addPaymentAllowed false gives only the contact-us
            // item, plus the request-card item if its URL is set.
            walletResourceSuccess.response.isEmpty() && !walletResourceSuccess.addPaymentAllowed -> {
                //contact us item
                walletItems.add(
                    WalletContactUsItem(walletResourceSuccess.supportUrl, navigator)
                )
            }
            // Reached only when adding is allowed, so the empty placeholder is followed by the add
            // item.
            walletResourceSuccess.response.isEmpty() -> {
                // Empty section
                walletItems.add(WalletListEmptyItem())
            }

            else -> {
                val authInfo = walletResourceSuccess.tariffs.orEmpty()

                //account payment methods section
                val accountPaymentMethods =
                    walletResourceSuccess.response.filter { it.isAccountPaymentMethod }
                //other payment methods section
                val nonAccountPaymentMethods =
                    walletResourceSuccess.response.filter { !it.isAccountPaymentMethod }


                //account payment methods header
                if (accountPaymentMethods.isNotEmpty()) {
                    // The account header text embeds the app name through the format string.
                    walletItems.add(
                        WalletListHeaderItem(
                            getString(
                                R.string.driver_accounts_payment_methods,
                                getString(R.string.app_name)
                            )
                        )
                    )
                    // Account methods become WalletPaymentMethodItem rows that get only the tap
                    // callback, so no delete is wired for them.
                    walletItems.addAll(
                        accountPaymentMethods.map {
                            WalletPaymentMethodItem(it, this::tapPaymentMethod)
                        }
                    )
                }

                // The Other header appears only when both groups exist; a wallet with only
                // non-account methods shows them with no header.
                if (accountPaymentMethods.isNotEmpty() && nonAccountPaymentMethods.isNotEmpty()) //other payment methods header
                    walletItems.add(WalletListHeaderItem(getString(R.string.other)))

                // Non-account section
                walletItems.addAll(getChargeCardItems(nonAccountPaymentMethods, authInfo))
            }
        }

        if (walletResourceSuccess.addPaymentAllowed) {
            walletItems.add(AddPaymentMethodItem(navigator, viewModel.chargerPaymentInfo))
        }

        // Added after the add item and independent of the list contents, whenever the URL is
        // neither null nor blank.
        if (!walletResourceSuccess.requestChargeCardUrl.isNullOrBlank()) {
            walletItems.add(AddAccountPaymentMethodItem(
                navigator,
                walletResourceSuccess.requestChargeCardUrl
            ))
        }

        // Hands the complete rebuilt list to Groupie's update, which replaces the previously shown
        // groups.
        walletAdapter.update(walletItems)
    }

    /**
     * Makes one ChargeCardItem per method, all sharing the same tariff list. Delete and tap are
     * routed back to this fragment.
     */
    private fun getChargeCardItems(
        items: List<PaymentMethodModel>,
        paymentInfo: List<PaymentInfo>
    ): List<ChargeCardItem> {
        return items.map { paymentMethod ->
            ChargeCardItem(
                item = paymentMethod,
                paymentInfos = paymentInfo,
                deleteCallback = this::deletePaymentMethod,
                tapCallback = this::tapPaymentMethod
            )
        }
    }

    /**
     * The view model delete runs only after the user confirms; the model is passed to the alert
     * along with the callback.
     */
    fun deletePaymentMethod(model: PaymentMethodModel) {
        showAlert(Alerts.DeleteChargeCardConfirmation, model, object : Alert.Callback {
            override fun onPositiveTapped() {
                viewModel.deletePaymentMethod(model.id)
            }
        })
    }

    /**
     * Opens the sessions screen with the tapped method and a true flag packed as
     * SessionsFragmentArgs.
     */
    fun tapPaymentMethod(model: PaymentMethodModel) {
        val bundle = SessionsFragmentArgs(model, true).toBundle()
        navigator.redirect(NavDestination.SessionsFragment.id, bundle)
    }

    /**
     * A null chargerPaymentInfo or a null paymentInfos gives false, so the plain wallet layout is
     * used.
     */
    private fun isForCharger(): Boolean {
        return viewModel.chargerPaymentInfo?.paymentInfos != null
    }
}
