/*
 * Shows the location currently selected in the activity-wide HomeScreenViewModel as a MotionLayout
 * panel over a bottom-sheet list of its EVSEs. View-model observers fill in the name, address,
 * favourite icon, operator logo or name, payment icons and energy mix. The same observers rebuild
 * a ConcatAdapter whose sections sit in a fixed order: header, an optional charging section, the
 * available section and an optional unavailable section. An EVSE counts as charging only while the
 * pinned session targets it and its response is neither completed nor in error, and such an EVSE
 * is kept out of the other two sections. Dismissal plays the motion transition back to its start
 * and only then asks the view model to close the panel.
 */
package com.cynoria.charge.assist.ui.homescreen.detail

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.glide.GlideApp
import com.cynoria.charge.assist.glide.GlideRequest
import com.cynoria.charge.assist.models.Availability
import com.cynoria.charge.assist.models.EnergyMix
import com.cynoria.charge.assist.models.EvseModel
import com.cynoria.charge.assist.models.LocationModel
import com.cynoria.charge.assist.models.enums.EvseStatus
import com.cynoria.charge.assist.ui.common.adapters.CADividerItemDecoration
import com.cynoria.charge.assist.ui.common.adapters.EvseListAdapter
import com.cynoria.charge.assist.ui.common.adapters.Model
import com.cynoria.charge.assist.ui.common.adapters.Type
import com.cynoria.charge.assist.ui.homescreen.HomeScreenViewModel
import com.cynoria.charge.assist.ui.homescreen.SessionStatusMessageType
import com.cynoria.charge.assist.ui.multiconnector.ConnectorItem
import com.cynoria.charge.assist.ui.multiconnector.ConnectorSelectorArgs
import com.cynoria.charge.assist.ui.multiconnector.ConnectorsModel
import com.cynoria.charge.assist.ui.options.LocationOptionsFragmentArgs
import com.cynoria.charge.assist.ui.options.Params
import com.cynoria.charge.assist.ui.servicer.ServicerFragmentArgs
import com.cynoria.charge.assist.ui.status.StatusUpdateFragmentArgs
import com.cynoria.charge.assist.utils.AlertEvent
import com.cynoria.charge.assist.utils.CommonUtils
import com.cynoria.charge.assist.utils.EventMessages
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.NewDestination
import com.cynoria.charge.assist.utils.SessionResource
import com.cynoria.charge.assist.utils.extensions.px
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.setCompoundDrawable
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.shared.analytics.AnalyticsHelper

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LocationDetailFragment : Hilt_LocationDetailFragment(R.layout.fragment_location_detail) {

    /**
     * activityViewModels scopes the instance to the host activity, so this fragment shares its
     * state with every other screen of that activity that asks for the same type.
     */
    private val homeScreenViewModel: HomeScreenViewModel by activityViewModels()

    /**
     * Holds the sections in display order. headerAdapter and availableAdapter are always present,
     * while chargingAdapter and unavailableAdapter are added or removed as the data changes.
     */
    private lateinit var locationDetailAdapter: ConcatAdapter
    private lateinit var headerAdapter: EvseListAdapter
    private lateinit var chargingAdapter: EvseListAdapter
    private lateinit var availableAdapter: EvseListAdapter
    private lateinit var unavailableAdapter: EvseListAdapter

    /**
     * Assigned in initialiseLayout. Read later by the scroll-to-top action and by the layout pass
     * that sets the expanded offset.
     */
    internal lateinit var bottomSheetBehavior: BottomSheetBehavior<RecyclerView>

    // Shows the scroll-to-top button when scrolling down, hides it once back at the top
    private val connectorsScrollListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Looked up on every scroll event instead of being cached, so it always refers to
                // the current view.
                val fab = requireView().findViewById<FloatingActionButton>(R.id.scrollToTopFab)
                if (dy > 0 && !fab.isShown) {
                    fab.show()
                } else if (dy <= 0 && !recyclerView.canScrollVertically(-1)) {
                    // An upward or zero scroll hides the button only once the list cannot scroll
                    // up any further, that is, once it is at the top. A partial scroll back up
                    // keeps the button visible.
                    fab.hide()
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the adapters are created. This works because LiveData
        // only delivers values once the view lifecycle reaches STARTED, which happens after
        // onViewCreated returns and so after initialiseLayout.
        setObservers()
        initialiseLayout()

        // The layout measuring runs on every creation; the enter animation runs only on first
        // creation and is not repeated after a state restore.
        updateBottomSheetMaxExpand(view)
        if (savedInstanceState == null) {
            animateViewIn()
        }
    }

    override fun onDestroyView() {
        // Because the listener is lazy, this is the same instance that initialiseLayout added, so
        // the removal matches it.
        requireView().findViewById<RecyclerView>(R.id.connectorsView).removeOnScrollListener(connectorsScrollListener)
        super.onDestroyView()
    }

    private fun setObservers() {
        // Location Selected
        homeScreenViewModel.locationSelected.observe(viewLifecycleOwner) {
            // Nothing is drawn while no location is selected, even if the event fires.
            homeScreenViewModel.selectedLocation?.let { location -> updateLayout(location) }
        }

        // Selected Location Model update
        homeScreenViewModel.selectedLocationModelUpdated.observeEvent(viewLifecycleOwner) {
            // Refreshes only the list sections and the header. The name, address, operator and
            // payment views keep what updateLayout last set.
            homeScreenViewModel.selectedLocation?.let { location -> setLocationDetailAdapter(location) }
        }

        // Pinned Session Message
        homeScreenViewModel.sessionMessage.observeEvent(viewLifecycleOwner) { message ->
            if (message is SessionStatusMessageType.Running) {
                // Only Running and Completed messages show a snackbar; any other message type is
                // ignored.
                val snackbar = EventMessages.showSessionCharging(
                    view = requireView().findViewById<CoordinatorLayout>(R.id.messageCoordinatorLayout),
                    sessionId = message.sessionId
                )
                // The safe call covers the case where EventMessages returns no snackbar.
                snackbar?.setTopOffset(LOCATION_DETAIL_NOTIFICATION_OFFSET_IN_DP)
            } else if (message is SessionStatusMessageType.Completed) {
                val snackbar = EventMessages.showSessionCompleted(
                    view = requireView().findViewById<CoordinatorLayout>(R.id.messageCoordinatorLayout),
                    sessionId = message.sessionId
                )
                snackbar?.setTopOffset(LOCATION_DETAIL_NOTIFICATION_OFFSET_IN_DP)
            }
        }

        // Favorite
        homeScreenViewModel.selectedLocationFavorite.observe(viewLifecycleOwner, ::setSearchFavoriteIcon)

        // Prepare location detail for dismiss
        homeScreenViewModel.prepareLocationDetailDismiss.observeEvent(viewLifecycleOwner) { animateOutAndDismiss() }

        // Charging status
        homeScreenViewModel.chargingStatus.observe(viewLifecycleOwner) {
            // Any change in charging status re-runs the section split, so an EVSE moves between
            // the charging and the other sections.
            homeScreenViewModel.selectedLocation?.let { location -> setLocationDetailAdapter(location) }
        }

        // Alarm Message
        homeScreenViewModel.alarmSetMessage.observeEvent(viewLifecycleOwner) { alarmEvent ->
            if (alarmEvent == AlertEvent.Added) {
                // Only AlertEvent.Added produces feedback; other alert events are consumed
                // silently.
                val snackbar = EventMessages.showAlarmSet(
                    requireView().findViewById<CoordinatorLayout>(R.id.messageCoordinatorLayout)
                )
                snackbar?.setTopOffset(LOCATION_DETAIL_NOTIFICATION_OFFSET_IN_DP)
            }
        }
    }

    private fun initialiseLayout() {
        // Scroll to top Button
        requireView().findViewById<View>(R.id.scrollToTopFab).setOnDebounceClickListener {
            // Collapses the sheet and jumps to the first row, which in turn hides the button
            // through the scroll listener.
            restoreInitialBottomSheetState()
        }

        // Dismiss Button
        requireView().findViewById<View>(R.id.closeIconLayout).setOnDebounceClickListener {
            animateOutAndDismiss()
        }

        // Options Menu Button
        requireView().findViewById<View>(R.id.moreIconLayout).setOnDebounceClickListener {
            showOptionsMenu()
        }

        // Navigation to location button
        requireView().findViewById<View>(R.id.navFab).setOnDebounceClickListener {
            // Does nothing when no location is selected.
            homeScreenViewModel.selectedLocation?.let { startGoogleMapsIntent(it.coordinates.latitude, it.coordinates.longitude) }
        }

        // Recycler view adapter
        headerAdapter = EvseListAdapter(
            analyticsHelper = analytics,
            onSemiPublicTap = { servicer ->
                navigator.redirect(
                    NavDestination.StatusUpdateFragment.id,
                    StatusUpdateFragmentArgs(
                        titleRes = R.string.charger_with_restrictions_title,
                        textRes = R.string.charger_with_restrictions_body,
                        isTextString = false,
                        servicer = servicer
                    ).toBundle()
                )
            }
        )

        // The three section adapters all route taps to locationDetailItemSelected. The header
        // adapter instead opens the restrictions status screen for semi-public locations and
        // passes the servicer along.
        chargingAdapter = EvseListAdapter(analytics, ::locationDetailItemSelected)
        availableAdapter = EvseListAdapter(analytics, ::locationDetailItemSelected)
        unavailableAdapter = EvseListAdapter(analytics, ::locationDetailItemSelected)
        // Starts with only the two sections that are never removed; charging and unavailable are
        // inserted later by index.
        locationDetailAdapter = ConcatAdapter(headerAdapter, availableAdapter)

        requireView().findViewById<RecyclerView>(R.id.connectorsView).run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(CADividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            addOnScrollListener(connectorsScrollListener)
            adapter = locationDetailAdapter
        }

        // BottomSheetBehavior.from requires the RecyclerView to be a direct child of a
        // CoordinatorLayout, otherwise it throws.
        bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<RecyclerView>(R.id.connectorsView)).apply {
            // The behavior does not adjust for the system gesture inset at the bottom, so only the
            // offsets set here decide where the sheet sits.
            isGestureInsetBottomIgnored = true
        }
    }

    private fun updateLayout(location: LocationModel) {
        // The list sections are rebuilt first, then the static text, icons and operator views are
        // filled in.
        setLocationDetailAdapter(location)
        setLocationDetailsLayout(location)
    }

    /**
     * An EVSE with two or more connectors opens the connector selector and goes no further. An
     * EVSE with zero or one connector is selected directly in the view model and has its session
     * detail requested.
     */
    internal fun locationDetailItemSelected(item: Model.EvseListAdapterModel) {
        if (item.evseModel.connectors.size > 1) {
            // Without a selected location id the tap is dropped silently; no selector opens.
            val locationId = homeScreenViewModel.locationSelected.value?.locationId ?: return

            // Each connector becomes a ConnectorItem. A missing standard leaves both the title and
            // the icon resource null.
            val connectorItems = item.evseModel.connectors.map {
                ConnectorItem(
                    id = it.id,
                    titleRes = it.standard?.titleRes,
                    iconRes = it.standard?.iconResource,
                    power = it.powerType.getText(requireContext()),
                    kw = it.kw
                )
            }

            val connectorsModel = ConnectorsModel(
                connectors = connectorItems,
                locationId = locationId,
                evseUid = item.evseModel.uid
            )

            navigator.redirect(
                destination = NewDestination(
                    destinationId = NavDestination.ConnectorSelector.id,
                    bundle = ConnectorSelectorArgs(connectorsModel).toBundle()
                )
            )
            return
        }

        val evseModel = item.evseModel

        homeScreenViewModel.selectEvseId(evseModel.uid)
        val locationId = homeScreenViewModel.locationSelected.value?.locationId
        if (locationId != null) {
            // The session request is skipped when there is no location id, but the EVSE has still
            // been selected on the line above.
            homeScreenViewModel.requestSessionDetail(locationId, evseModel.uid)
        }
    }

    /**
     * Order matters: updateUnavailableAdapter computes its insertion index from whether the
     * charging section is present, so the charging section must be updated first.
     */
    private fun setLocationDetailAdapter(location: LocationModel) {
        val locationId = location.id
        val evses = location.evses
        updateLocationDetailHeader(location.availability, evses, location.restrictedAccess)
        updateChargingAdapter(evses, locationId)
        updateAvailableAdapter(evses, locationId)
        updateUnavailableAdapter(evses, locationId)
    }

    private fun updateChargingAdapter(evses: List<EvseModel>, locationId: String) {
        val session = homeScreenViewModel.pinnedSession.value as? SessionResource.Session

        // Uses == false on the response flags, so a null response never counts as charging. In
        // that case the EVSE stays in the available or unavailable section.
        val chargingEvse = session?.let { evseSession ->
            evses.firstOrNull { evseModel ->
                evseModel.uid == evseSession.chargeEvseId &&
                        evseSession.response?.isCompleted == false &&
                        evseSession.response?.isError == false
            }
        }

        // The charging section only ever holds one row: the first EVSE whose uid matches the
        // session.
        val chargingAdapter = if (chargingEvse != null) {
            val chargingList = listOf(Model.EvseListAdapterModel(chargingEvse, locationId))
            this.chargingAdapter.setList(Type.Charging, chargingList)
            this.chargingAdapter
        } else null

        val adapters = locationDetailAdapter.adapters

        if (chargingAdapter == null && adapters.contains(this.chargingAdapter)) {
            locationDetailAdapter.removeAdapter(this.chargingAdapter)
        } else if (chargingAdapter != null && !adapters.contains(this.chargingAdapter)) {
            // Index 1 places the charging section directly below the header and above the
            // available section.
            locationDetailAdapter.addAdapter(1, this.chargingAdapter)
        }
    }

    private fun updateAvailableAdapter(evses: List<EvseModel>, locationId: String) {
        val session = homeScreenViewModel.pinnedSession.value as? SessionResource.Session

        // Removes the EVSE being charged, using the same condition as updateChargingAdapter. With
        // no pinned session the full list is used.
        val filteredEvses = session?.let { evseSession ->
            evses.filterNot { evse ->
                evse.uid == evseSession.chargeEvseId &&
                        evseSession.response?.isCompleted == false && evseSession.response?.isError == false
            }
        } ?: evses

        // Only AVAILABLE EVSEs are kept. This section stays in the ConcatAdapter even when the
        // resulting list is empty.
        val availableList = filteredEvses
            .filter { it.status == EvseStatus.AVAILABLE }
            .map { evse -> Model.EvseListAdapterModel(evse, locationId) }

        availableAdapter.setList(Type.Available, availableList)
    }

    private fun updateUnavailableAdapter(evses: List<EvseModel>, locationId: String) {
        val session = homeScreenViewModel.pinnedSession.value as? SessionResource.Session

        // Same condition as the charging section, so the charged EVSE is not listed twice.
        val list = evses.filterNot { it.status == EvseStatus.AVAILABLE }
            .filterNot {
                // When there is no pinned session the left side compares against null, which is
                // false, so nothing is filtered out.
                it.uid == session?.chargeEvseId &&
                        session.response?.isCompleted == false && session.response?.isError == false
            }
            .map { evse -> Model.EvseListAdapterModel(evse, locationId) }
            .takeIf { it.isNotEmpty() }

        // An empty list turns into null through takeIf, which leads to the section being removed
        // below.
        val unavailableAdapter = if (list != null) {
            unavailableAdapter.apply {
                setList(Type.Unavailable, list)
            }
        } else null

        val adapters = locationDetailAdapter.adapters

        if (unavailableAdapter == null && adapters.contains(this.unavailableAdapter)) {
            locationDetailAdapter.removeAdapter(this.unavailableAdapter)
        } else if (unavailableAdapter != null && !adapters.contains(this.unavailableAdapter)) {
            // The header and available sections fill indexes 0 and 1. With a charging section
            // present the order is header, charging, available, so the unavailable section goes to
            // index 3; without it, it goes to index 2.
            var index = 2
            if (adapters.contains(chargingAdapter)) index++
            locationDetailAdapter.addAdapter(index, this.unavailableAdapter)
        }
    }

    private fun updateLocationDetailHeader(
        availability: Availability,
        evses: List<EvseModel>,
        isSemiPublicLocation: Boolean
    ) {
        // Both counts are over EVSEs, not individual connectors. For example, 4 EVSEs with 3
        // AVAILABLE give connectors = 4 and availableConnectors = 3.
        headerAdapter.setHeader(
            availability = Model.Availability(
                availability = availability,
                connectors = evses.count(),
                availableConnectors = evses.count { evse -> evse.status == EvseStatus.AVAILABLE },
                location = homeScreenViewModel.selectedLocation,
                isSemiPublicLocation = isSemiPublicLocation
            )
        )
    }

    /**
     * The favourite, alarm and alert-option flags are read when the button is tapped, so the
     * options screen sees the current state. Nothing opens without a selected location.
     */
    private fun showOptionsMenu() {
        homeScreenViewModel.selectedLocation?.let { location ->
            val hasFavorite = homeScreenViewModel.isFavorite(location)
            navigator.redirect(
                destinationId = NavDestination.LocationOptionsFragment.id,
                bundle = LocationOptionsFragmentArgs(
                    Params(
                        locationId = location.id,
                        isAlarm = homeScreenViewModel.isAlert(),
                        isFavourite = hasFavorite,
                        isToShowAlertOption = homeScreenViewModel.canAlertLocation()
                    )
                ).toBundle()
            )
        }
    }

    private fun setLocationDetailsLayout(location: LocationModel) {
        requireView().findViewById<TextView>(R.id.locationNameTextView).text = location.name

        // The address, postal code and city are formatted through the address_info string
        // resource.
        requireView().findViewById<TextView>(R.id.locationAddressTextView).text =
            getString(R.string.address_info, location.address, location.postalCode, location.city)

        setSearchFavoriteIcon(homeScreenViewModel.isFavorite(location))

        location.operator.let {
            // With a logo URL the logo is loaded and the operator name is shown only if the load
            // fails. Without a URL, the name is shown right away.
            val imageUrl = location.operator?.logo?.url
            if (imageUrl != null) {
                // The spinner stays visible until the listener reports either success or failure.
                requireView().findViewById<ProgressBar>(R.id.operatorProgressBar).visibility = View.VISIBLE
                val imageView = requireView().findViewById<ImageView>(R.id.operatorImageView)
                val request: GlideRequest<Drawable> = GlideApp.with(imageView.context).load(imageUrl)
                request.centerInside()
                request.listener(
                    object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The load finishes asynchronously and may complete after the view has
                            // been destroyed. This check keeps requireView from throwing in that
                            // case.
                            if (view != null) {
                                requireView().findViewById<ImageView>(R.id.operatorImageView).setImageResource(0)
                                requireView().findViewById<TextView>(R.id.operatorTextView).text = location.operator?.name
                                requireView().findViewById<View>(R.id.operatorProgressBar).invisible()
                            }
                            // Returning false lets Glide continue its normal failure handling on
                            // the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (view != null) {
                                requireView().findViewById<View>(R.id.operatorProgressBar).invisible()
                                // A loaded logo replaces the operator name, so the text is
                                // cleared.
                                requireView().findViewById<TextView>(R.id.operatorTextView).text = ""
                            }
                            // Returning false lets Glide place the loaded drawable into imageView
                            // itself.
                            return false
                        }
                    }
                ).into(imageView)
            } else {
                // Clears any logo left over from a previously shown location before the name is
                // shown.
                requireView().findViewById<ImageView>(R.id.operatorImageView).setImageResource(0)
                requireView().findViewById<TextView>(R.id.operatorTextView).text = it?.name
            }
        }

        // The dp flag picks the available or unavailable drawable for mPayView.
        requireView().findViewById<ImageView>(R.id.mPayView).setImageResource(
            if (!location.dp) R.drawable.location_details_rfid_mpay_unavailable
            else R.drawable.location_details_rfid_mpay_available
        )

        // The rfId flag picks between the same two drawables for rfIdView.
        requireView().findViewById<ImageView>(R.id.rfIdView).setImageResource(
            if (!location.rfId) R.drawable.location_details_rfid_mpay_unavailable
            else R.drawable.location_details_rfid_mpay_available
        )

        // A location without an energy mix hides the percentage, the icon and both separators
        // together.
        location.energyMix.let {
            if (it == null) {
                hideEnergyMix()
            } else {
                showEnergyMix(it)
            }
        }

        // The operator area opens the feature screen and passes the whole location model.
        requireView().findViewById<View>(R.id.operatorView).setOnDebounceClickListener {
            navigator.redirect(
                NewDestination(
                    destinationId = NavDestination.LocationFeatureFragment.id,
                    bundle = LocationFeatureFragmentArgs(location).toBundle()
                )
            )
        }

        // Tapping the operator name opens the servicer screen for this location's servicer.
        requireView().findViewById<View>(R.id.operatorTextView).setOnDebounceClickListener {
            navigator.redirect(
                NavDestination.ServicerFragment.id,
                ServicerFragmentArgs(location.servicer).toBundle()
            )
        }
    }

    /**
     * The percentage, the icon and both separators are made visible together, mirroring
     * hideEnergyMix.
     */
    private fun showEnergyMix(energyMix: EnergyMix) {
        requireView().findViewById<View>(R.id.energyMixPercent).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.greenEnergyIcon).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.rfIdSeperator).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.paySeperator).visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.energyMixPercent).text =
            getString(R.string.percentage, energyMix.greenEnergyPercent)
        // The boundary is inclusive: 50 percent gets the success tint, while 49 gets the secondary
        // tint.
        val color = if (energyMix.greenEnergyPercent >= 50) R.color.success else R.color.secondary
        requireView().findViewById<ImageView>(R.id.greenEnergyIcon).setImageTint(color)
    }

    /**
     * Uses GONE instead of invisible, so the hidden views take up no space.
     */
    private fun hideEnergyMix() {
        requireView().findViewById<View>(R.id.energyMixPercent).visibility = View.GONE
        requireView().findViewById<View>(R.id.greenEnergyIcon).visibility = View.GONE
        requireView().findViewById<View>(R.id.rfIdSeperator).visibility = View.GONE
        requireView().findViewById<View>(R.id.paySeperator).visibility = View.GONE
    }

    private fun animateViewIn() {
        // Plays the motion from its start state to its end state. onViewCreated calls this only on
        // a fresh creation.
        requireView().findViewById<MotionLayout>(R.id.locationDetailMotionLayout).transitionToEnd()
    }

    private fun setSearchFavoriteIcon(hasFavorite: Boolean) {
        // A null drawable removes the favourite icon from the name text.
        val drawable = if (hasFavorite) {
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_icon_favourite)
        } else null
        requireView().findViewById<TextView>(R.id.locationNameTextView).setCompoundDrawable(drawable)
    }

    private fun animateOutAndDismiss() {
        val motionLayout = requireView().findViewById<MotionLayout>(R.id.locationDetailMotionLayout)
        motionLayout.transitionToStart()
        // Waits for the full transition time before asking the view model to dismiss, so the panel
        // is closed only after the exit animation has had time to play.
        motionLayout.postDelayed({ homeScreenViewModel.dismissLocationDetail() }, motionLayout.transitionTimeMs)
    }

    private fun restoreInitialBottomSheetState() {
        // Returning to the collapsed state together with position 0 puts the sheet back where it
        // starts.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        requireView().findViewById<RecyclerView>(R.id.connectorsView).scrollToPosition(0)
    }

    private fun startGoogleMapsIntent(latitude: Double, longitude: Double) {
        val intent = CommonUtils.createGoogleMapsIntent(latitude, longitude)
        // When no app can handle the intent, it is never started and only an error is logged.
        if (CommonUtils.intentCanBeLaunched(requireContext(), intent)) {
            CommonUtils.startMapsIntent(requireContext(), intent)
            // Logs the coordinates as one string, for example "52.1, 4.3".
            analytics.logUiEvent(AnalyticsHelper.Events.DirectionsDeepLinkFollowed, "${latitude}, ${longitude}")
        } else {
            // Logged at LOW priority; nothing is shown to the user.
            analytics.logError(AnalyticsHelper.Priority.LOW, "No navigation app installed to handle the intent.")
        }
    }

    /**
     * The toolbar and operator views have no height until they are laid out, so the offset is
     * computed from the first global layout that has a non-zero size.
     */
    private fun updateBottomSheetMaxExpand(rootView: View) {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Layout passes that report a zero width or height are ignored, and the listener
                // stays registered for the next pass.
                if (rootView.measuredWidth > 0 && rootView.measuredHeight > 0) {
                    // Removed at the first measured pass, so later layout changes do not recompute
                    // the offset.
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Expanded offset is toolbar height plus operator view height plus
                    // 1.5.px. Example: 160 + 240 + 3 = 403 px.
                    val initialMargin = requireView().findViewById<View>(R.id.locationDetailToolbar).measuredHeight +
                            requireView().findViewById<View>(R.id.operatorView).measuredHeight +
                            1.5.px
                    // The same amount is used as bottom padding on the list, so its last rows can
                    // still scroll into view even though the expanded sheet is pushed down by that
                    // offset.
                    bottomSheetBehavior.expandedOffset = initialMargin
                    requireView().findViewById<RecyclerView>(R.id.connectorsView)
                        .setPadding(0, 0, 0, initialMargin)
                }
            }
        })
    }

    companion object {
        /**
         * Passed to setTopOffset on every snackbar shown by this fragment.
         */
        private const val LOCATION_DETAIL_NOTIFICATION_OFFSET_IN_DP = 40
        const val TAG = "LocationDetailFragment"
        /**
         * Takes no arguments; the fragment reads everything it shows from the shared view model.
         */
        fun newInstance() = LocationDetailFragment()
    }
}
