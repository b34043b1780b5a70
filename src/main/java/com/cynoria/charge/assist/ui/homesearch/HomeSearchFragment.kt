/*
 * Runs a search screen that sends every edit of the query text to HomeSearchViewModel and shows
 * the results in three lists: geographic places, charge locations and single EVSEs. onViewCreated
 * wires the lists, toolbar controls and observers once; each state emission then goes through
 * onStateChanged to setContentLayout, setErrorLayout or setEmptyLayout, while queryState drives
 * the spinner through toggleProgressBar. Picking a place or a location hands the choice back
 * through the view model and pops the back stack, and picking an EVSE opens connector selection or
 * charge management. The list setters find their adapters through the RecyclerViews, so the
 * adapters must be attached before the state observers are registered.
 */
package com.cynoria.charge.assist.ui.homesearch

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.EvseSummaryModel
import com.cynoria.charge.assist.models.GeoSearchModel
import com.cynoria.charge.assist.models.LocationModel
import com.cynoria.charge.assist.ui.common.adapters.CADividerItemDecoration
import com.cynoria.charge.assist.ui.common.adapters.EvseListAdapter
import com.cynoria.charge.assist.ui.common.adapters.GeoLocationsListAdapter
import com.cynoria.charge.assist.ui.common.adapters.LocationListAdapter
import com.cynoria.charge.assist.ui.common.adapters.Model
import com.cynoria.charge.assist.ui.common.adapters.Type
import com.cynoria.charge.assist.ui.homescreen.LocationSelectedModel
import com.cynoria.charge.assist.ui.homescreen.LocationSelectionSource
import com.cynoria.charge.assist.ui.multiconnector.ConnectorItem
import com.cynoria.charge.assist.ui.multiconnector.ConnectorSelectorArgs
import com.cynoria.charge.assist.ui.multiconnector.ConnectorsModel
import com.cynoria.charge.assist.ui.session.detail.ChargeManagementFragmentArgs
import com.cynoria.charge.assist.utils.AlertStore
import com.cynoria.charge.assist.utils.CommonUtils
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.SessionManager
import com.cynoria.charge.assist.utils.SettingsManager
import com.cynoria.charge.assist.utils.extensions.DebounceClickListener
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.fromHtml
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.hideKeyboard
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.showKeyboard
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HomeSearchFragment : Hilt_HomeSearchFragment(R.layout.fragment_homesearch) {

    /**
     * Hilt fills these before onViewCreated; here the three managers are only handed on to the
     * list adapters built there.
     */
    @Inject lateinit var alertStore: AlertStore
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var settingsManager: SettingsManager

    private val viewModel: HomeSearchViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One decoration instance is shared by all three lists.
        val dividerItemDecoration = CADividerItemDecoration(requireContext())

        requireView().findViewById<RecyclerView>(R.id.geoLocationsRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(dividerItemDecoration)
            // The viewport request goes through the view model before the pop, so it is issued
            // while this screen still exists; the map move itself happens wherever that request is
            // consumed.
            adapter = GeoLocationsListAdapter(requireContext(), settingsManager) { model ->
                viewModel.requestMoveMapToBoundingBox(model.viewPort)
                findNavController().popBackStack()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.locationsRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(dividerItemDecoration)
            // The selection is tagged with the Search source so its receiver can tell it came from
            // this screen.
            adapter = LocationListAdapter(alertStore, sessionManager, settingsManager) { location ->
                viewModel.requestSelectLocation(LocationSelectedModel(location.id, LocationSelectionSource.Search))
                findNavController().popBackStack()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.connectorsRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(dividerItemDecoration)
            // The adapter model carries only the EVSE, so the full summary is looked up by uid in
            // the current Success state; if the state is not Success or no uid matches, the tap
            // does nothing. An EVSE with two or more connectors opens the connector selector, and
            // one with a single connector (or none) goes straight to charge management without a
            // connector id.
            adapter = EvseListAdapter(analytics, { evseListAdapterModel ->
                (viewModel.state.value as? State.Success)?.data?.locationData?.evses?.let { evses ->
                    evses.firstOrNull { it.evse.uid == evseListAdapterModel.evseModel.uid }?.let { evseSummaryModel ->
                        if (evseSummaryModel.evse.connectors.size > 1) {
                            // A connector with a null standard gets a null title and icon in its
                            // item; the power type text is resolved now with this fragment's
                            // context.
                            val connectorItems = evseSummaryModel.evse.connectors.map { connector ->
                                ConnectorItem(
                                    connector.id,
                                    connector.standard?.titleRes,
                                    connector.standard?.iconResource,
                                    connector.powerType.getText(requireContext()),
                                    connector.kw,
                                )
                            }
                            val connectorsModel = ConnectorsModel(
                                connectorItems,
                                evseSummaryModel.location.id,
                                evseSummaryModel.evse.uid,
                            )
                            navigator.redirect(
                                NavDestination.ConnectorSelector.id,
                                ConnectorSelectorArgs(connectorsModel).toBundle(),
                            )
                        } else {
                            openChargeManagement(evseSummaryModel)
                        }
                    }
                }
            })
        }

        // Pull-to-refresh reruns the last search; the refresh indicator is cleared later by
        // toggleProgressBar(false).
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            viewModel.retrySearch()
        }

        // The keyboard follows focus, so leaving the field also hides it.
        requireView().findViewById<View>(R.id.searchToolbarLayout).findViewById<EditText>(R.id.searchEditText)
            .setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    view.showKeyboard()
                } else {
                    view.hideKeyboard()
                }
            }

        // An empty query closes the search, otherwise the query is cleared
        requireView().findViewById<View>(R.id.searchToolbarLayout).findViewById<ImageView>(R.id.rightIconLayout)
            .setOnDebounceClickListener {
                if (viewModel.query.value.isNullOrEmpty()) {
                    it.findNavController().popBackStack()
                } else {
                    // The search is cancelled before the text is cleared; clearing then fires the
                    // text watcher, which sends an empty query to updateQuery.
                    viewModel.cancelSearch()
                    requireView().findViewById<View>(R.id.searchToolbarLayout).findViewById<EditText>(R.id.searchEditText)
                        .text = null
                }
            }

        // Observers are bound to the view lifecycle, so a recreated view gets the latest state
        // again and redraws the last results.
        viewModel.state.observe(viewLifecycleOwner) { onStateChanged(it) }
        viewModel.queryState.observe(viewLifecycleOwner) { onQueryStateChanged(it) }
        // Handled as a one-shot event so the email is not started again when the view is
        // recreated; the body adds device and OS details plus the token's shareable id, which is
        // null when no token is set.
        viewModel.contactSupport.observeEvent(viewLifecycleOwner) { model ->
            val subject = "support token"

            val body = "\n\n" + getString(R.string.support_emailBody_technicalDetailsHeader) + "\n\n" + getString(
                R.string.support_message_template,
                getString(R.string.app_name),
                android.os.Build.MANUFACTURER,
                android.os.Build.MODEL,
                android.os.Build.VERSION.RELEASE,
                Build.VERSION.SDK_INT,
                "2.9.0",
                301,
                viewModel.token.value?.shareableId,
            )
            // When no app can take the email intent, the only reaction is a low-priority error
            // log.
            if (!CommonUtils.startEmailIntent(requireContext(), arrayOf("support@app.example"), subject, body)) {
                analytics.logError(AnalyticsHelper.Priority.LOW, "No email app installed to handle the intent.")
            }
        }
        // The filter list can change while the search runs, so the chips are redrawn on each
        // emission.
        viewModel.updateFilters.observe(viewLifecycleOwner) { setFilters(it) }

        // The suggestion strings contain HTML markup, so they are rendered through fromHtml rather
        // than set as plain text.
        requireView().findViewById<TextView>(R.id.textAddress).text =
            fromHtml(requireView().context.getString(R.string.search_address_suggestion))
        requireView().findViewById<TextView>(R.id.textLocation).text =
            fromHtml(requireView().context.getString(R.string.search_charge_location_suggestion))
        requireView().findViewById<TextView>(R.id.textConnector).text =
            fromHtml(requireView().context.getString(R.string.search_connector_suggestion))

        requireView().findViewById<View>(R.id.searchToolbarLayout).findViewById<EditText>(R.id.searchEditText).apply {
            showKeyboard()
            // The saved query is restored before the watcher is added, so restoring it does not
            // send it to updateQuery again.
            setText(viewModel.query.value ?: "")
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                    // NO-OP
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // The whole current text is sent on every change, including an empty string
                    // when the field is cleared.
                    viewModel.updateQuery(text.toString())
                }

                override fun afterTextChanged(s: Editable?) {
                    // NO-OP
                }
            })
        }
    }

    private fun onStateChanged(state: State) {
        // Exhaustive over State, so a new State subtype must be handled here.
        when (state) {
            is State.Success -> setContentLayout(state.data)
            is State.Error -> setErrorLayout()
            is State.Empty -> setEmptyLayout()
        }
    }

    /**
     * Lazy so a single listener instance is shared by both filter wrappers; it is first built
     * during setFilters, once the view exists.
     */
    private val filterClickListener by lazy {
        DebounceClickListener {
            navigator.redirect(NavDestination.SearchFilterFragment.id)
        }
    }

    /**
     * At most two filters are shown: for ["A", "B", "C"], filter1 shows "A", filter2 shows "B" and
     * "C" is not displayed. An empty list shows the placeholder wrapper instead, and either
     * wrapper opens the filter screen.
     */
    private fun setFilters(activeFilters: List<String> = listOf()) {
        if (activeFilters.isNotEmpty()) {
            requireView().findViewById<View>(R.id.emptySearchFilterWrapper).gone()
            requireView().findViewById<View>(R.id.searchFilterWrapper).visible()
            requireView().findViewById<TextView>(R.id.filter1).text = activeFilters[0]
            requireView().findViewById<View>(R.id.filter1).visible()
            if (activeFilters.size > 1) {
                requireView().findViewById<TextView>(R.id.filter2).text = activeFilters[1]
                requireView().findViewById<View>(R.id.filter2).visible()
            } else {
                requireView().findViewById<View>(R.id.filter2).gone()
            }
            requireView().findViewById<View>(R.id.searchFilterWrapper).setOnClickListener(filterClickListener)
        } else {
            requireView().findViewById<View>(R.id.emptySearchFilterWrapper).apply {
                visible()
                setOnClickListener(filterClickListener)
            }
            requireView().findViewById<View>(R.id.searchFilterWrapper).gone()
        }
    }

    /**
     * A null value or any other state leaves the spinner as it is.
     */
    private fun onQueryStateChanged(queryState: QueryState?) {
        when (queryState) {
            QueryState.Querying -> toggleProgressBar(true)
            QueryState.None -> toggleProgressBar(false)
            else -> Unit
        }
    }

    private fun toggleProgressBar(show: Boolean = false) {
        // The search icon and the progress bar swap places, so exactly one of them is visible.
        requireView().findViewById<View>(R.id.searchToolbarLayout).findViewById<ImageView>(R.id.searchImageView).visibility =
            if (!show) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.searchToolbarLayout).findViewById<ProgressBar>(R.id.searchProgressBar).visibility =
            if (show) View.VISIBLE else View.GONE

        // Every path that ends a search calls this with false, which is also what stops a running
        // pull-to-refresh indicator.
        if (!show) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        }
    }

    /**
     * Fills all three lists before switching from the empty layout to the lists layout.
     */
    private fun setContentLayout(state: HomeSearchModel) {
        setGeoLocationsList(state.geoLocations)
        setLocationsList(state.locationData.locations)
        setConnectorsList(state.locationData.evses)
        requireView().findViewById<View>(R.id.emptyStateLayout).gone()
        requireView().findViewById<View>(R.id.listsLayout).visible()
        toggleProgressBar(false)
    }

    /**
     * Only the spinner and an alert change here; the lists or empty layout from the previous state
     * stay on screen behind the alert, whose positive button retries.
     */
    private fun setErrorLayout() {
        toggleProgressBar(false)
        showAlert(
            Alerts.SearchFailed,
            callback = object : Alert.Callback {
                override fun onPositiveTapped() {
                    viewModel.retrySearch()
                }
            })
    }

    private fun setEmptyLayout() {
        toggleProgressBar(false)
        requireView().findViewById<View>(R.id.emptyStateLayout).visible()
        requireView().findViewById<View>(R.id.listsLayout).gone()
    }

    /**
     * The safe cast skips the update if the adapter is not a GeoLocationsListAdapter; the user's
     * location is passed along with the results.
     */
    private fun setGeoLocationsList(geoLocations: List<GeoSearchModel>) {
        (requireView().findViewById<RecyclerView>(R.id.geoLocationsRecyclerView).adapter as? GeoLocationsListAdapter)
            ?.updateLocations(viewModel.userLocation.value, geoLocations)
    }

    /**
     * A null list counts as empty: the empty text shows, the section hides and the adapter gets an
     * empty list, with favorites defaulting to an empty set.
     */
    private fun setLocationsList(locations: List<LocationModel>?) {
        requireView().findViewById<View>(R.id.locationsEmptyTextView).visibility =
            if (locations.isNullOrEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.chargeLocationsSL).visibility =
            if (locations.isNullOrEmpty()) View.GONE else View.VISIBLE

        (requireView().findViewById<RecyclerView>(R.id.locationsRecyclerView).adapter as? LocationListAdapter)
            ?.updateLocations(viewModel.userLocation.value, locations.orEmpty(), viewModel.favorites.value ?: setOf())
    }

    /**
     * The hard cast relies on the EvseListAdapter attached in onViewCreated and throws if another
     * adapter is set. Each summary is reduced to its EVSE and location id.
     */
    private fun setConnectorsList(evseSummaries: List<EvseSummaryModel>) {
        requireView().findViewById<View>(R.id.connectorsEmptyTextView).visibility =
            if (evseSummaries.isNullOrEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.connectorsSL).visibility =
            if (evseSummaries.isNullOrEmpty()) View.GONE else View.VISIBLE

        val sessionsAdapter =
            requireView().findViewById<RecyclerView>(R.id.connectorsRecyclerView).adapter as EvseListAdapter
        sessionsAdapter.setList(Type.Available,
            evseSummaries.map { Model.EvseListAdapterModel(it.evse, it.location.id) },
            false, true)
    }

    /**
     * connectorOuid defaults to null, and the only caller here leaves it out, so no connector is
     * preselected.
     */
    private fun openChargeManagement(summaryModel: EvseSummaryModel, connectorOuid: String? = null) {
        navigator.redirect(
            NavDestination.ChargeManagementFragment.id,
            ChargeManagementFragmentArgs(
                summaryModel.location.id,
                summaryModel.evse.uid,
                null,
                connectorId = connectorOuid,
            ).toBundle()
        )
    }

    override fun onResume() {
        super.onResume()

        // Logged on every resume, so returning from the filter or connector screens counts as
        // another view.
        analytics.logScreenView(this, AnalyticsHelper.Screens.HomeSearch)
    }
}
