/*
 * Shows the charging-session history list and switches its layout among loading, error, empty and
 * loaded states pushed by the view model's state LiveData. Each state handler sets up the toolbar,
 * the swipe-to-refresh indicator and the Groupie adapter's items. Session taps, filter and options
 * choices, support and export actions all leave through navigator redirects. Choices made on the
 * options screen return through the back-stack entry's saved state and are consumed once. Sessions
 * are fetched on every resume, on pull-to-refresh and on retry after a failed fetch.
 */
package com.cynoria.charge.assist.ui.sessions

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.SessionHistoryModel
import com.cynoria.charge.assist.ui.common.adapters.CADividerItemDecoration
import com.cynoria.charge.assist.ui.session.detail.ChargeManagementFragmentArgs
import com.cynoria.charge.assist.ui.session.history.CompletedSessionFragmentArgs
import com.cynoria.charge.assist.ui.sessions.items.SessionItem
import com.cynoria.charge.assist.ui.sessions.items.SessionListEmptyAllItem
import com.cynoria.charge.assist.ui.sessions.items.SessionListEmptyPaymentItem
import com.cynoria.charge.assist.ui.sessions.items.SessionPaymentMethodItem
import com.cynoria.charge.assist.ui.sessions.items.SessionTotalItem
import com.cynoria.charge.assist.ui.sessions.sessionsfilter.SessionsFilterFragmentArgs
import com.cynoria.charge.assist.ui.transactionoverview.TransactionOverviewFragmentArgs
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.Navigator
import com.cynoria.charge.assist.utils.NewDestination
import com.cynoria.charge.assist.utils.SessionsFilter
import com.cynoria.charge.assist.utils.navOptionsForModal
import com.cynoria.charge.assist.utils.extensions.observeNonNull
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import com.cynoria.shared.analytics.AnalyticsHelper
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects this fragment, and its generated base class supplies the `analytics`, `navigator`,
 * `showAlert`, `hideTopSnackbar` and `openLink` members used below.
 */
@AndroidEntryPoint
class SessionsFragment : Hilt_SessionsFragment(R.layout.fragment_sessions) {

    private val viewModel: SessionsViewModel by viewModels()

    /**
     * The adapter is held by the fragment, so it outlives each view. `onDestroyView` therefore
     * detaches it from the RecyclerView.
     */
    private val sessionsAdapter by lazy { GroupAdapter<GroupieViewHolder>() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `showBackNavigation` picks one of two toolbar modes: a back arrow that pops the stack,
        // or a home-tab layout whose left icon later becomes a share button.
        if (viewModel.showBackNavigation){
            requireView().findViewById<ImageView>(R.id.backIconImageView).setNavigationBack()
            requireView().findViewById<View>(R.id.toolbarLayout)
                .findViewById<FrameLayout>(R.id.backIconLayout).setOnDebounceClickListener {
                findNavController().popBackStack()
            }
        }else{
            requireView().findViewById<View>(R.id.backIconLayout).visibility = View.GONE
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            setOnRefreshListener { viewModel.fetchSessions() }
        }

        requireView().findViewById<RecyclerView>(R.id.sessionsList).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(CADividerItemDecoration(context))
            adapter = sessionsAdapter
        }

        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is State.Loading -> setLoadingStateLayout()
                is State.Error -> setErrorStateLayout()
                is State.Empty -> setEmptyStateLayout(it)
                is State.Sessions -> setSessionsStateLayout(it)
            }
        }

        // Results from the sessions-options screen are written to this entry's saved state under
        // "filterResult". Observing them here routes each choice to the matching action.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        savedStateHandle?.apply {
            getLiveData<SessionsOptionsResults>("filterResult")
                .observeNonNull(viewLifecycleOwner) { result ->
                    when (result) {
                        SessionsOptionsResults.FilterSort -> navigateToSessionsFilterFragment()
                        SessionsOptionsResults.Support -> onClickSupportButton()
                        SessionsOptionsResults.Export -> onClickExportFromToolbar()
                        SessionsOptionsResults.ResetList -> onClickResetListButton()
                        else -> {}
                    }
                    // Clear the result so it is handled only once
                    set("filterResult", null)
                }
        }

    }

    /**
     * Refetching on every resume reloads the list after the user comes back from the filter,
     * detail or options screens.
     */
    override fun onResume() {
        super.onResume()
        analytics.logScreenView(this, AnalyticsHelper.Screens.Sessions)
        viewModel.fetchSessions()
    }

    override fun onDestroyView() {
        // Clearing the adapter stops the RecyclerView from being kept alive through the
        // fragment-scoped adapter after the view is destroyed.
        requireView().findViewById<RecyclerView>(R.id.sessionsList).adapter = null
        super.onDestroyView()
    }

    /**
     * Shows only the loading panel. The back icon's visibility is set again because
     * `setHomeTabToolbar` may have turned it into a visible share button.
     */
    private fun setLoadingStateLayout() {
        hideTopSnackbar()
        requireView().findViewById<View>(R.id.backIconLayout)
            .visibility = if (viewModel.showBackNavigation) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.errorLayout).visibility = View.GONE
        requireView().findViewById<View>(R.id.loadedLayout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.loadingLayout).apply {
            visibility = View.VISIBLE
            findViewById<TextView>(R.id.loadingMessageTextView)
                .setText(R.string.loading_data)
        }
    }

    /**
     * Fills the list with placeholder items. With a payment method, the list gets the
     * payment-method header followed by an empty-payment item whose button opens support. Without
     * one, it gets a single generic empty item.
     */
    private fun setEmptyStateLayout(it: State.Empty) {
        if (viewModel.showBackNavigation){
            setBackNavigationToolbar()
        }else{
            setHomeTabToolbar()
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            isRefreshing = false
        }
        requireView().findViewById<View>(R.id.sessionsList).visibility = View.VISIBLE

        val items = mutableListOf<Item<*>>()
        if (it.paymentMethod != null) {
            items.add(
                SessionPaymentMethodItem( it.paymentMethod)
            )
        }
        if (it.paymentMethod != null) {
            items.add(SessionListEmptyPaymentItem { onClickSupportButton() })
        } else {
            items.add(SessionListEmptyAllItem())
        }

        sessionsAdapter.update(items)
    }

    /**
     * Builds the list in a fixed order: an optional payment-method header, an optional total row,
     * then one row per session. It then scrolls back to the top so the user sees the header after
     * a refresh.
     */
    private fun setSessionsStateLayout(state: State.Sessions) {
        hideTopSnackbar()

        if (viewModel.showBackNavigation){
            setBackNavigationToolbar()
        }else{
            setHomeTabToolbar()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            isRefreshing = false
        }
        requireView().findViewById<View>(R.id.sessionsList).visibility = View.VISIBLE

        val items = mutableListOf<Item<*>>()
        if (state.paymentMethod != null) {
            items.add(
                SessionPaymentMethodItem(state.paymentMethod)
            )
        }
        // `isSingleCurrency` is relied on to mean `sessions` is non-empty and its first entry has
        // a currency, because `first()` and `!!` throw otherwise. Costs with a null value count as
        // 0.0, so sessions costing 4.50, null and 2.00 add up to 6.50.
        if (state.isSingleCurrency) {
            items.add(
                SessionTotalItem(
                    state.isFiltered,
                    state.sessions.first().currency!!,
                    state.sessions.sumOf { it.retailCostInclVat ?: 0.0 },
                    state.sessions.sumOf { it.energyInKwh }
                )
            )
        }

        items.addAll(state.sessions.map {
            SessionItem(it) { item ->
                onClickSessionItem(item)
            }
        })
        sessionsAdapter.update(items)
        requireView().findViewById<RecyclerView>(R.id.sessionsList).scrollToPosition(0)
    }


    /**
     * Hides both the loading and loaded panels and the list, shows the error text, and offers a
     * retry alert whose positive button fetches sessions again.
     */
    private fun setErrorStateLayout() {
        requireView().findViewById<View>(R.id.loadingLayout).visibility = View.GONE
        requireView().findViewById<View>(R.id.loadedLayout).visibility = View.GONE
        requireView().findViewById<View>(R.id.errorLayout).apply {
            visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.errorMessageTextView)
                .setText(R.string.loading_data_failed)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            isRefreshing = false
        }
        requireView().findViewById<View>(R.id.sessionsList).visibility = View.GONE
        showAlert(Alerts.SessionsFetchFailed, callback = object : Alert.Callback {
            override fun onPositiveTapped() {
                viewModel.fetchSessions()
            }

        })
    }

    /**
     * The session is pinned in the view model before navigating. Completed sessions open the
     * completed-session screen, and any other status opens charge management.
     */
    fun onClickSessionItem(session: SessionHistoryModel) {
        viewModel.pinSession(session.chargeSessionId, session.location.id, session.evseUid)
        if (session.status.isCompleted())
            navigateToCompletedSessionFragment(session)
        else
            navigateToChargeManagementFragment(session)
    }

    private fun navigateToCompletedSessionFragment(session: SessionHistoryModel) {
        // The loaded model goes along as the last argument only when `hasMoreDetails` is false.
        // Otherwise only the location, EVSE and session ids plus the two fixed flags are sent.
        val directions = if(!session.hasMoreDetails)
            CompletedSessionFragmentArgs(
                session.location.id,
                session.evseUid,
                session.chargeSessionId,
                true,
                false,
                session
            )
        else
            CompletedSessionFragmentArgs(
                session.location.id,
                session.evseUid,
                session.chargeSessionId,
                true,
                false
            )
        navigator.redirect(
            NewDestination(
                destinationId = NavDestination.CompletedSessionFragment.id,
                bundle = directions.toBundle()
            )
        )
    }

    private fun navigateToChargeManagementFragment(session: SessionHistoryModel) {
        val directions = ChargeManagementFragmentArgs(
            session.location.id,
            session.evseUid,
            session.chargeSessionId
        )
        navigator.redirect(
            NewDestination(
                destinationId = NavDestination.ChargeManagementFragment.id,
                bundle = directions.toBundle()
            )
        )
    }

    /**
     * Sets up the toolbar for back-navigation mode. It shows the loaded panel with the title and a
     * filter icon on the right.
     */
    private fun setBackNavigationToolbar() {
        requireView().findViewById<View>(R.id.loadingLayout).visibility = View.GONE
        requireView().findViewById<View>(R.id.errorLayout).visibility = View.GONE
        requireView().findViewById<View>(R.id.loadedLayout).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.loadedMessageTextView)
            .setText(R.string.sessions)
        requireView().findViewById<FrameLayout>(R.id.moreIconLayout).apply {
            visibility = View.VISIBLE
            findViewById<ImageView>(R.id.rightIconImageView).setImageResource(R.drawable.icon_filter)
            // The filter icon is tinted dark when the default filter applies and in the primary
            // colour when a custom filter is active, to signal filtering.
            findViewById<ImageView>(R.id.rightIconImageView).setImageTint(
                if (viewModel.isDefaultFilter()) R.color.dark else R.color.colorPrimary
            )
            setOnDebounceClickListener {
                // Account payment methods open the options screen, whose choice comes back through
                // "filterResult". Other methods go straight to the filter screen.
                if (viewModel.paymentMethod?.isAccountPaymentMethod == true) {
                    openSessionsOptions()
                } else {
                    openSessionsFilter()
                }
            }
        }
    }

    /**
     * Opens the filter screen with the current filter, or a fresh `SessionsFilter` when none is
     * set. Unlike `navigateToSessionsFilterFragment`, it uses no modal nav options.
     */
    private fun openSessionsFilter() {
        navigator.redirect(
            NewDestination(
                destinationId = NavDestination.SessionsFilterFragment.id,
                bundle = SessionsFilterFragmentArgs(viewModel.filter.value ?: SessionsFilter()).toBundle()
            ))
    }

    private fun openSessionsOptions() {
        navigator.redirect(
            NewDestination(
                destinationId = NavDestination.SessionsOptionsFragment.id,
                bundle = SessionsOptionsFragmentArgs(viewModel.canExportPayment).toBundle()
            ))
    }

    /**
     * Home-tab mode uses the right icon only for filtering. It reuses the left back-icon slot as a
     * share button that opens the transaction overview.
     */
    private fun setHomeTabToolbar() {
        requireView().findViewById<View>(R.id.loadingLayout).visibility = View.GONE
        requireView().findViewById<View>(R.id.errorLayout).visibility = View.GONE
        requireView().findViewById<View>(R.id.loadedLayout).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.loadedMessageTextView)
            .setText(R.string.sessions)
        requireView().findViewById<FrameLayout>(R.id.moreIconLayout).apply {
            visibility = View.VISIBLE
            setOnDebounceClickListener {
                navigateToSessionsFilterFragment()
            }
        }

        requireView().findViewById<ImageView>(R.id.rightIconImageView).apply {
            setImageResource(R.drawable.icon_filter)
            setImageTint(
                if (viewModel.isDefaultFilter()) R.color.dark else R.color.colorPrimary
            )
        }

        requireView().findViewById<ImageView>(R.id.backIconImageView).apply {
            setImageResource(R.drawable.icon_share)
        }
        requireView().findViewById<View>(R.id.backIconLayout).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.backIconLayout).setOnDebounceClickListener {
            // Whether an EV session exists is passed into the transaction overview, which opens as
            // a modal through the `Navigator` object rather than the injected `navigator`.
            val directions = TransactionOverviewFragmentArgs(viewModel.haveEvSession())
            Navigator.redirect(
                NavDestination.TransactionOverviewFragment.id,
                directions.toBundle(),
                navOptionsForModal
            )
        }

    }

    /**
     * Used both from the home-tab filter icon and from the FilterSort option result. It opens the
     * filter modally with the current or a default filter.
     */
    private fun navigateToSessionsFilterFragment() {
        navigator.redirect(
            NewDestination(
                destinationId = NavDestination.SessionsFilterFragment.id,
                bundle = SessionsFilterFragmentArgs(viewModel.filter.value ?: SessionsFilter()).toBundle(),
                navOptions = navOptionsForModal
            ))
    }

    /**
     * Runs when Export is chosen on the options screen. It opens the same modal transaction
     * overview as the home-tab share button.
     */
    private fun onClickExportFromToolbar() {
        val directions = TransactionOverviewFragmentArgs(viewModel.haveEvSession())
        Navigator.redirect(
            NavDestination.TransactionOverviewFragment.id,
            directions.toBundle(),
            navOptionsForModal
        )
    }

    /**
     * The support link opens only when the payment method is an account method and a support URL
     * exists. In every other case an "information unavailable" alert is shown instead.
     */
    fun onClickSupportButton() {
        val supportUrl = viewModel.supportUrl
        if (viewModel.paymentMethod?.isAccountPaymentMethod == true && supportUrl != null) {
            openLink(getString(R.string.support), supportUrl)
        } else {
            showAlert(Alerts.SupportInformationUnAvailable)
        }
    }

    /**
     * Runs when ResetList is chosen on the options screen. The list reset itself is done by the
     * view model.
     */
    private fun onClickResetListButton() {
        viewModel.resetList()
    }

}
