/*
 * Shows the summary of a finished charging session by observing a CompletedSessionViewModel and
 * redrawing the toolbar, cost and time tiles, the swipeable usage labels, the usage graph,
 * receipt, operator, payment, VAT, energy-mix and feedback sections. onViewCreated runs setLayout
 * before setObservers, because the observers rely on graphAdapter, tapGestureDetector and the
 * consumption pager wiring that setLayout creates. A State.Success fills every section through
 * setContentLayout, a State.Error hides the content and offers a retry alert, and a State.Loading
 * only changes the toolbar. The label pager, its dot indicator and the graph pager are kept on the
 * same usage index through viewModel.usageState. Receipt and transaction overview downloads share
 * one storage permission launcher, told apart by pendingTransactionOverviewSessionId.
 */
package com.cynoria.charge.assist.ui.session.history

import android.Manifest
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.button.MaterialButton
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.glide.GlideApp
import com.cynoria.charge.assist.models.LocationModel
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.models.TariffModel
import com.cynoria.charge.assist.models.UsageSummaryModel
import com.cynoria.charge.assist.models.durationInMilliseconds
import com.cynoria.charge.assist.models.VidStatus
import com.cynoria.charge.assist.models.enums.PrioritySessionStatus
import com.cynoria.charge.assist.notifications.TransactionOverviewModel
import com.cynoria.charge.assist.ui.ReceiptData
import com.cynoria.charge.assist.ui.components.PaymentOptionView
import com.cynoria.charge.assist.ui.graph.DotsIndicator
import com.cynoria.charge.assist.ui.homescreen.detail.LocationFeatureFragmentArgs
import com.cynoria.charge.assist.ui.options.Config
import com.cynoria.charge.assist.ui.options.SessionOptionsFragmentArgs
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeEntryFragmentArgs
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences
import com.cynoria.charge.assist.ui.session.ConsumptionAdapter
import com.cynoria.charge.assist.ui.session.GraphAdapter
import com.cynoria.charge.assist.ui.session.SessionUsage
import com.cynoria.charge.assist.ui.session.State
import com.cynoria.charge.assist.ui.session.detail.PncDeRegisterResource
import com.cynoria.charge.assist.utils.CommonUtils
import com.cynoria.charge.assist.utils.CrashlyticsManager
import com.cynoria.charge.assist.utils.DatePattern
import com.cynoria.charge.assist.utils.DateUtils
import com.cynoria.charge.assist.utils.EventMessages
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.NewDestination
import com.cynoria.charge.assist.utils.Rating
import com.cynoria.charge.assist.utils.ScrollStateUpdate
import com.cynoria.charge.assist.utils.extensions.DebounceClickListener
import com.cynoria.charge.assist.utils.extensions.formatNumberWithCurrency
import com.cynoria.charge.assist.utils.extensions.formatNumberWithDecimalPlaces
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.getRecyclerView
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.setCompoundDrawable
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import com.cynoria.shared.analytics.AnalyticsHelper
import com.cynoria.shared.result.EventObserver
import dagger.hilt.android.AndroidEntryPoint
import java.util.Currency

/**
 * The layout resource is handed to the generated Hilt base class, which inflates it. navigator,
 * analytics, activityCallback and showAlert are used throughout but are not declared in this
 * class.
 */
@AndroidEntryPoint
class CompletedSessionFragment : Hilt_CompletedSessionFragment(R.layout.fragment_completed_session) {

    /**
     * Assigned in setLayout. The isPriorityChargingEnabled observer and
     * graphConsumptionScrollUpdate read it, so setLayout must run before setObservers or those
     * paths throw an uninitialized-property error.
     */
    private lateinit var graphAdapter: GraphAdapter
    /**
     * A single adapter for the fragment's lifetime, reused when the view is recreated. Its data
     * observer link to the dot indicator is made in setLayout and removed in onDestroyView, so
     * each view gets exactly one registration.
     */
    private val consumptionAdapter: ConsumptionAdapter by lazy {
        ConsumptionAdapter()
    }
    /**
     * Created in setLayout and fed from the label pager's RecyclerView touch listener set in
     * setConsumptionUsage.
     */
    private lateinit var tapGestureDetector: GestureDetector
    internal val viewModel: CompletedSessionViewModel by viewModels()

    /**
     * Lazy so that the same debounced instance is reused each time setFeedbackLayout rebinds the
     * feedback icons.
     */
    private val feedbackPositiveListener: DebounceClickListener by lazy {
        DebounceClickListener(callback = FeedbackPositiveClickListener(this))
    }

    private val feedbackNegativeListener: DebounceClickListener by lazy {
        DebounceClickListener(callback = FeedbackNegativeClickListener(this))
    }

    private val supportListener: DebounceClickListener by lazy {
        DebounceClickListener(callback = SupportClickListener(this))
    }

    /**
     * Navigates up using the nav controller found from the clicked view. It is bound to the
     * toolbar navigation icon in setToolbar.
     */
    private val goBackListener: DebounceClickListener by lazy {
        DebounceClickListener(callback = { it.findNavController().navigateUp() })
    }

    /**
     * Session id of a transaction overview waiting on the storage permission, or null when the
     * pending request belongs to the receipt flow.
     */
    private var pendingTransactionOverviewSessionId: String? = null

    /**
     * Both the receipt and the transaction overview flows launch this request. The result starts
     * the download of whichever flow launched it. A receipt download needs a granted permission and
     * a non-null viewModel.receiptNumber; a denial does nothing.
     */
    private val requestStorageWritePermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // The id is read and then cleared before either branch runs, so each permission result
            // is consumed once and the next request starts with no overview pending.
            val overviewSessionId = pendingTransactionOverviewSessionId
            pendingTransactionOverviewSessionId = null
            if (overviewSessionId != null) {
                if (it) {
                    downloadTransactionOverview(overviewSessionId)
                }
            } else {
                // The receipt number is read again from the view model when the result arrives. If
                // it is null by then, a grant is ignored just like a denial.
                viewModel.getReceiptNumber()?.let { receiptNumber ->
                    if (it) {
                        downloadReceipt(receiptNumber)
                    }
                }
            }
        }

    /**
     * A swipe on the label pager maps the adapter's type at the new position to a SessionUsage and
     * stores it in the view model. The usageState observer then moves the graph pager to the same
     * index.
     */
    private val consumptionPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.setNewUsageState(SessionUsage.mapConsumptionType(consumptionAdapter.getTypeForPosition(position)))
        }
    }

    /**
     * The detector gets its events from a touch listener that returns false, so these callbacks
     * see taps and long presses while the pager still handles swipes.
     */
    private val consumptionLabelTapListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            viewModel.setNextUsageState()
            // Advancing the usage state here makes the usageState observer rebuild the labels and
            // move the graph.
            return super.onSingleTapUp(e)
        }

        override fun onLongPress(e: MotionEvent) {
            // A long press opens the consumption picker screen with no arguments or options.
            navigator.redirect(NavDestination.SessionConsumptionPickerFragment.id, null, null)
            super.onLongPress(e)
        }
    }

    /**
     * Holds the last scroll update applied per usage, so graphConsumptionScrollUpdate can skip a
     * repeated identical update. An entry is written only after the matching graph page view was
     * found and updated.
     */
    private val graphScrollUpdates: MutableMap<SessionUsage, ScrollStateUpdate> = mutableMapOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLayout()
        setObservers()
    }

    /**
     * The screen view is logged in every case except when the previous back stack entry is the
     * charge management screen. A null previous entry, for example when this is the first
     * destination, falls into the logging branch.
     */
    override fun onResume() {
        super.onResume()
        val backStackEntry = findNavController().previousBackStackEntry
        when (backStackEntry?.destination?.id) {
            R.id.chargeManagementFragment -> {
                // Not logged when coming from charge management
            }

            else -> {
                analytics.logScreenView(this, AnalyticsHelper.Screens.SessionComplete)
            }
        }
    }

    /**
     * This undoes the two registrations made in setLayout. It runs before super.onDestroyView
     * while requireView can still reach the consumption view, and it keeps the long-lived adapter
     * and callback from pointing at views of a destroyed layout.
     */
    override fun onDestroyView() {
        getConsumptionView().apply {
            consumptionAdapter.unregisterAdapterDataObserver(
                findViewById<DotsIndicator>(R.id.usageIndicator).adapterDataObserver
            )

            findViewById<ViewPager2>(R.id.usageLabelPager).unregisterOnPageChangeCallback(
                consumptionPageChangeCallback
            )
        }

        super.onDestroyView()
    }

    /**
     * Launched without a rationale. The shared result callback decides which download to start.
     */
    private fun requestStoragePermission() {
        requestStorageWritePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * The permission request is launched only when the rationale alert's positive action is
     * tapped. Any other dismissal launches nothing, so any pending overview id stays set until the
     * next download event replaces or clears it.
     */
    private fun requestStoragePermissionRationale() {
        showAlert(alert = Alerts.ReceiptsPermissionRationale, callback = object : Alert.Callback {
            override fun onPositiveTapped() {
                requestStorageWritePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        })
    }

    private fun setObservers() {
        // isFavorite is read when the state changes and counts as false until it has a value.
        // Later favourite changes are handled by the separate isFavorite observer.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            val isFavorite = viewModel.isFavorite.value ?: false
            when (state) {
                is State.Success -> {
                    setContentLayout(state = state, isFavorite = isFavorite)
                }

                is State.Error -> {
                    setErrorLayout(state = state, isFavorite = isFavorite)
                }

                is State.Loading -> {
                    setLoadingLayout(isFavorite = isFavorite)
                }
            }
        }

        // After a positive or negative rating, a confirmation is shown and setFeedbackLayout
        // re-checks isRated to decide whether the rating icons stay visible.
        viewModel.sessionRating.observe(viewLifecycleOwner) { rating ->
            when (rating) {
                Rating.Positive, Rating.Negative -> {
                    EventMessages.showFeedbackSubmitted(
                        view = requireView().findViewById(R.id.completedSessionCoordinatorLayout),
                        sessionId = viewModel.sessionId
                    )
                    setFeedbackLayout()
                }

                Rating.Error -> {
                    // An error clears the stored rating in the view model. No message is shown
                    // here.
                    viewModel.clearRating()
                }

                Rating.None -> {
                    setFeedbackLayout()
                }

                else -> {
                    // Nothing to show
                }
            }
        }

        // The toolbar is redrawn against the current state. A null or loading state takes the
        // loading branch of setToolbar.
        viewModel.isFavorite.observe(viewLifecycleOwner) {
            setToolbar(viewModel.state.value, isFavorite = it)
        }

        // Only the Success and Cancelled registration outcomes produce a message.
        viewModel.pncRegistration.observe(viewLifecycleOwner) { status ->
            when (status) {
                PnCRegistrationPreferences.Status.Success -> {
                    EventMessages.showPncEnabled(requireView().findViewById(R.id.completedSessionCoordinatorLayout))
                }

                PnCRegistrationPreferences.Status.Cancelled -> {
                    EventMessages.showPncDisabled(requireView().findViewById(R.id.completedSessionCoordinatorLayout))
                }

                else -> {
                    // Do nothing
                }
            }
        }

        // A successful de-registration shows the same Plug and Charge disabled message as a
        // cancelled registration. An error shows an alert instead.
        viewModel.pncDeRegistration.observe(viewLifecycleOwner) { resource ->
            if (resource is PncDeRegisterResource.Success) {
                showPncDisabledMessage()
            } else if (resource is PncDeRegisterResource.Error) {
                showAlert(alert = Alerts.DeregisterVidFailed)
            }
        }

        // One-shot event. The VID status comes from the current state and is null unless that
        // state is Success, and a null status never passes shouldShowVidPrompt.
        viewModel.registerVidEvent.observe(viewLifecycleOwner, EventObserver<Unit> {
            setRegisterVidPrompt(
                currentVidState = (viewModel.state.value as? State.Success)?.data?.sessionStatus?.vidStatus
            )
        })

        // A new usage state is applied only while the screen holds a Success state. The label
        // pager is rebuilt only when it is not already on the new usage's order, which happens
        // when the change came from a tap, a click or the picker. The graph is then redrawn and
        // moved to the same order. Example: the pager is on 0, a tap sets usage order 1, 0 != 1,
        // so the labels are rebuilt and setConsumptionUsage moves the pager to
        // currentUsageState.order.
        viewModel.usageState.observe(viewLifecycleOwner) {
            (viewModel.state.value as? State.Success)?.let { state ->
                getConsumptionView().findViewById<ViewPager2>(R.id.usageLabelPager).currentItem.apply {
                    // When the change came from a swipe, the pager already shows the new page, so
                    // the rebuild is skipped and the pager is not reset while the user is swiping.
                    if (this != it.order) {
                        state.data.sessionStatus?.let { info ->
                            setConsumptionLayout(
                                duration = info.durationInMilliseconds(),
                                totalCost = info.totalCosts,
                                currency = info.currency,
                                totalUsage = info.energyInKwh,
                                currentPower = info.currentPowerInKw,
                                stateOfCharge = info.usageSummary?.latestStateOfCharge,
                                priorityCharging = info.prioritySessionStatus
                            )
                        }
                    }
                }

                // currentUsageSummary is taken from the view model rather than from this state's
                // sessionStatus.
                setGraphLayout(viewModel.currentUsageSummary)
                (requireView().findViewById(R.id.graphPager) as ViewPager2).setCurrentItem(
                    it.order
                )
            }
        }

        // A false value changes nothing here. The adapter is only ever switched on from this
        // observer.
        viewModel.isPriorityChargingEnabled.observe(viewLifecycleOwner) {
            if (it) graphAdapter.enablePriorityCharging()
        }

        // An unavailable receipt becomes a null number, which setReceipt treats as "hide the
        // receipt row".
        viewModel.receiptStatus.observe(viewLifecycleOwner) {
            setReceipt(
                receiptNumber = when (it) {
                    is ReceiptResource.Available -> it.receiptNumber
                    is ReceiptResource.Unavailable -> null
                }
            )
        }

        // One-shot navigation events from the view model are forwarded to the activity callback or
        // the navigator.
        viewModel.openLocation.observeEvent(viewLifecycleOwner) { locationId ->
            activityCallback?.openLocation(locationId = locationId)
        }

        viewModel.openAutoChargeRegistrationFlow.observeEvent(viewLifecycleOwner) {
            // When started from this event, the registration flow is opened with notifyCancelled
            // set to false.
            openPncRegistrationFlow(notifyCancelled = false)
        }

        viewModel.downloadReceipt.observeEvent(viewLifecycleOwner) {
            // Clearing the id makes any permission result from this request take the receipt
            // branch of the shared callback.
            pendingTransactionOverviewSessionId = null
            if (it.writePermissionGranted) {
                downloadReceipt(it.receiptNumber)
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestStoragePermissionRationale()
            } else {
                requestStoragePermission()
            }
        }

        // This follows the same permission flow as receipts. A grant from the request launched
        // here starts the overview download.
        viewModel.downloadTransactionOverview.observeEvent(viewLifecycleOwner) {
            // The id is stored even when permission is already granted and no request is launched.
            // It is only cleared by the next permission result or by a receipt download event.
            pendingTransactionOverviewSessionId = it.sessionId
            if (it.writePermissionGranted) {
                downloadTransactionOverview(it.sessionId)
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestStoragePermissionRationale()
            } else {
                requestStoragePermission()
            }
        }
    }

    /**
     * One-time wiring for a newly created view. Pull-to-refresh reloads the content, the graph
     * pager gets its adapter, and the label pager is linked to its adapter, its dot indicator and
     * the page change callback.
     */
    private fun setLayout() {
        (requireView().findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setOnRefreshListener { viewModel.fetchContent() }

        // The adapter reports each graph page's scroll position back through
        // graphConsumptionScrollUpdate, which shows or hides that page's arrow buttons.
        graphAdapter = GraphAdapter(requireContext(), ::graphConsumptionScrollUpdate)
        (requireView().findViewById(R.id.graphPager) as ViewPager2).let {
            it.adapter = graphAdapter
        }

        // Created before the label pager's touch listener is installed in setConsumptionUsage,
        // which calls into it.
        tapGestureDetector = GestureDetector(requireContext(), consumptionLabelTapListener)
        getConsumptionView().apply {
            findViewById<ViewPager2>(R.id.usageLabelPager).let {
                it.adapter = consumptionAdapter
            }

            // The indicator is bound to the pager for dot selection and registered as a data
            // observer on the adapter, so the number of dots follows each adapter update.
            findViewById<DotsIndicator>(R.id.usageIndicator).let { indicator ->
                indicator.setAndConfigureViewPager(findViewById<ViewPager2>(R.id.usageLabelPager))

                consumptionAdapter.registerAdapterDataObserver(
                    findViewById<DotsIndicator>(
                        R.id.usageIndicator
                    ).adapterDataObserver
                )
            }

            // The callback is a fragment field and outlives the view, so onDestroyView unregisters
            // it from this pager.
            findViewById<ViewPager2>(R.id.usageLabelPager).registerOnPageChangeCallback(
                consumptionPageChangeCallback
            )
        }

        // The close button is set up once per view, because it depends only on isPushed.
        setButton()
    }

    /**
     * Fills every section from one Success state, then ends any pull-to-refresh and shows the
     * content container that setErrorLayout may have hidden.
     */
    private fun setContentLayout(state: State.Success, isFavorite: Boolean) {
        setToolbar(state = state, isFavorite = isFavorite)
        val model = state.data
        val info = model.sessionStatus

        setConnectorStatus()

        setSessionStart(startTime = model.sessionStatus?.startTime)

        // The receipt number here comes from the view model. The receiptStatus observer can later
        // replace or hide it.
        setReceipt(receiptNumber = viewModel.getReceiptNumber())

        setOperatorLayout(model.location)

        setFeedbackLayout()

        // Without sessionStatus, the tiles are not rebuilt and keep whatever they showed before.
        info?.let {
            setConsumptionLayout(
                duration = it.durationInMilliseconds(),
                totalCost = it.totalCosts,
                currency = it.currency,
                totalUsage = it.energyInKwh,
                currentPower = it.currentPowerInKw,
                stateOfCharge = it.usageSummary?.latestStateOfCharge,
                priorityCharging = info.prioritySessionStatus
            )
        }

        // VAT uses the session tariff's percentage and the status's total VAT. Either may be null.
        setVatLayout(model.sessionTariff?.tariff, model.sessionStatus?.totalVat)

        // A null summary hides the graph pager (see setGraphLayout).
        setGraphLayout(info?.usageSummary)

        setPaymentLayout(model.paymentMethod, model.sessionCurrency, model.sessionEnergyPrice, model.sessionFlatPrice, model.sessionTimePrice)

        // The energy-mix layout is looked up here and passed in, so setEnergyMix only works on
        // that subtree.
        setEnergyMix(model.location, requireView().findViewById(R.id.completedEnergyMixLayout))

        setSupportLayout()

        stopRefreshing()

        requireView().findViewById<View>(R.id.completeSessionContent).visible()
    }

    /**
     * Loading only swaps the toolbar group. Any content already shown stays on screen.
     */
    private fun setLoadingLayout(isFavorite: Boolean) {
        setToolbar(state = State.Loading, isFavorite = isFavorite)
    }

    /**
     * An error stops the refresh spinner, shows an alert whose positive action reloads the
     * content, and hides the content.
     */
    private fun setErrorLayout(state: State.Error, isFavorite: Boolean) {
        setToolbar(state = state, isFavorite = isFavorite)

        stopRefreshing()

        showAlert(
            alert = Alerts.ChargeManagementFailed,
            callback = object : Alert.Callback {
                override fun onPositiveTapped() {
                    viewModel.fetchContent()
                }
            }
        )

        requireView().findViewById<View>(R.id.completeSessionContent).gone()
    }

    /**
     * Exactly one of the three toolbar groups is visible for each state. The success group is made
     * invisible rather than gone in the other two states, so it still takes up its space.
     */
    private fun setToolbar(state: State?, isFavorite: Boolean) {
        if (state is State.Success) {
            requireView().findViewById<View>(R.id.completeSessionToolbar).findViewById<ImageView>(R.id.sessionToolbarNavigation).let {
                // A pushed screen shows a back chevron. Otherwise a close icon is shown, and
                // setButton also shows the bottom close button.
                it.setImageResource(if (viewModel.isPushed) R.drawable.ic_icon_chevron_left else R.drawable.ic_icon_close_small)
                it.setOnClickListener(goBackListener)
            }

            requireView().findViewById<View>(R.id.completeSessionToolbar).findViewById<ImageView>(R.id.sessionToolbarMenu).let {
                it.setImageResource(R.drawable.ic_icon_more)
                it.setOnDebounceClickListener {
                    // The options config is built when the menu is tapped, from the state captured
                    // when the toolbar was drawn. cdrAvailable is true only when a status exists
                    // and reports that a CDR is available.
                    navigator.redirect(
                        NavDestination.SessionOptionsFragment.id,
                        SessionOptionsFragmentArgs(
                            Config(
                                vidStatus = state.data.sessionStatus?.vidStatus,
                                receiptNumber = viewModel.getReceiptNumber(),
                                cdrAvailable = state.data.sessionStatus?.status?.isCdrAvailable() == true,
                                isDirectPay = viewModel.isDirectPaySession(),
                                sessionDate = viewModel.getSessionEndDate()
                            )
                        ).toBundle(),
                        null
                    )
                }
            }

            // The subtitle joins the address, postal code and city through the address_info format
            // string.
            val location = state.data.location
            (requireView().findViewById(R.id.sessionToolbarTitle) as TextView).text =
                location.name

            (requireView().findViewById(R.id.sessionToolbarSubtitle) as TextView).text =
                getString(
                    R.string.address_info,
                    location.address,
                    location.postalCode,
                    location.city
                )

            // A null drawable removes the favourite icon, so un-favouriting clears it on the next
            // redraw.
            requireView().findViewById<TextView>(R.id.sessionToolbarTitle).setCompoundDrawable(
                if (isFavorite) AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_icon_favourite
                ) else null
            )

            requireView().findViewById<View>(R.id.successToolbarGroup).visible()
            requireView().findViewById<View>(R.id.loadingToolbarGroup).gone()
            requireView().findViewById<View>(R.id.errorToolbarGroup).gone()
        } else if (state is State.Error) {
            requireView().findViewById<View>(R.id.errorToolbarGroup).visible()
            requireView().findViewById<View>(R.id.successToolbarGroup).invisible()
            requireView().findViewById<View>(R.id.loadingToolbarGroup).gone()
        } else {
            requireView().findViewById<View>(R.id.loadingToolbarGroup).visible()
            requireView().findViewById<View>(R.id.successToolbarGroup).invisible()
            requireView().findViewById<View>(R.id.errorToolbarGroup).gone()
        }
        // Re-creates the activity options menu after each toolbar change.
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * The refreshing flag is reset only if a refresh is actually running.
     */
    private fun stopRefreshing() {
        (requireView().findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).apply {
            if (isRefreshing) isRefreshing = false
        }
    }

    /**
     * The status is fixed to the success icon and "halted successfully" text, whatever the session
     * data.
     */
    private fun setConnectorStatus() {
        (requireView().findViewById(R.id.statusImageView) as ImageView).setImageResource(R.drawable.ic_icon_success)
        (requireView().findViewById(R.id.statusTextView) as TextView).setText(R.string.charging_session_halted_successfully)
    }

    /**
     * The row is hidden first and shown only after the start time parses with the ISO pattern. A
     * null time leaves it hidden. A parse error is logged to Crashlytics and also leaves it
     * hidden.
     */
    private fun setSessionStart(startTime: String?) {
        requireView().findViewById<View>(R.id.sessionStartLayout).gone()

        startTime?.let {
            try {
                (requireView().findViewById(R.id.sessionTimeView) as TextView).text =
                    getString(
                        R.string.session_start_time,
                        DateUtils.getSimpleDateFormat(DatePattern.ISO).parse(it)
                    )

                requireView().findViewById<View>(R.id.sessionStartLayout).visible()
            } catch (e: Exception) {
                CrashlyticsManager.getInstance().logException(e)
            }
        }
    }

    /**
     * The !! in the click handler depends on shouldShowReceiptOption returning true only for a
     * non-null number. The click goes to the view model, which answers with a downloadReceipt
     * event that holds the permission state.
     */
    private fun setReceipt(receiptNumber: String?) {
        if (viewModel.shouldShowReceiptOption(receiptNumber)) {
            (requireView().findViewById(R.id.sessionReceipt) as TextView).text =
                getString(R.string.receipt_id, receiptNumber)
            requireView().findViewById<View>(R.id.sessionReceiptWrapper).setOnDebounceClickListener {
                viewModel.downloadReceipt(receiptNumber = receiptNumber!!)
            }

            requireView().findViewById<View>(R.id.sessionReceiptWrapper).visible()
        } else {
            requireView().findViewById<View>(R.id.sessionReceiptWrapper).gone()
        }
    }

    /**
     * With no operator, the whole operator row is hidden. Otherwise the logo URL is loaded with
     * Glide, and the listener decides between the fallback name and the click binding.
     */
    private fun setOperatorLayout(location: LocationModel) {
        val operator = location.operator

        if (operator == null) {
            requireView().findViewById<View>(R.id.operatorLayout).gone()
        } else {
            GlideApp.with(requireView().findViewById<ImageView>(R.id.operatorImageView).context)
                .load(
                    operator.logo?.url
                )
                .listener(object : RequestListener<Drawable> {
                    // The listener can fire after the fragment's view is gone, so the fallback
                    // name is applied only while view is non-null. Returning false lets Glide
                    // continue its normal failure handling on the target.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        view?.let {
                            setFallbackOperatorName(operator.name)
                        }

                        return false
                    }

                    // The operator row becomes clickable, opening support, only after a logo
                    // loads. Returning false lets Glide put the drawable into the image view
                    // itself.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        view?.findViewById<View>(R.id.operatorLayout)
                            ?.setOnClickListener(supportListener)
                        return false
                    }
                }).into(requireView().findViewById(R.id.operatorImageView))
        }
    }

    /**
     * A missing name hides the whole operator row. A present name is shown as text in place of the
     * logo.
     */
    private fun setFallbackOperatorName(operatorName: String?) {
        operatorName?.let {
            (requireView().findViewById(R.id.operatorTextView) as TextView).setText(it)

            requireView().findViewById<View>(R.id.operatorTextView).visible()
        } ?: run {
            requireView().findViewById<View>(R.id.operatorLayout).gone()
        }
    }

    /**
     * The feedback icons are shown only when the view model allows feedback and the current rating
     * is not marked rated. A null state returns early and leaves the layout as it was.
     */
    private fun setFeedbackLayout() {
        if (viewModel.showFeedback &&
            (viewModel.sessionRating.value?.isRated != true)
        ) {
            if (viewModel.state.value == null) return

            requireView().findViewById<View>(R.id.feedbackLayout).visible()

            (requireView().findViewById(R.id.feedbackHappy) as ImageView).let {
                it.setOnClickListener(feedbackPositiveListener)
            }

            (requireView().findViewById(R.id.feedbackUnhappy) as ImageView).let {
                it.setOnClickListener(feedbackNegativeListener)
            }
        } else {
            requireView().findViewById<View>(R.id.feedbackLayout).gone()
        }
    }

    /**
     * Fills three item layouts: sessionDetail3 with the cost, sessionDetail1 with the duration,
     * and sessionDetail2, the consumption view, with a pager of energy, speed and battery pages.
     * It also toggles the priority charging badge.
     */
    private fun setConsumptionLayout(
        duration: Long,
        totalCost: Double?,
        currency: Currency?,
        totalUsage: Double?,
        currentPower: Double?,
        stateOfCharge: Int?,
        priorityCharging: PrioritySessionStatus?
    ) {
        // Both a cost and a currency are needed. For example, a total of 12.5 with a currency is
        // formatted by formatNumberWithCurrency and followed by the asterisk postfix. Otherwise
        // the label is empty, which hides the cost tile through show.
        val chLabel = if (totalCost != null && currency != null) {
            totalCost.formatNumberWithCurrency(currency) + getString(R.string.asterisk_postfix)
        } else {
            ""
        }

        // Cost and Time go through setSessionDetailItem, so their ConsumptionType must not be a
        // usage type or that method throws.
        setSessionDetailItem(
            layout = requireView().findViewById(R.id.sessionDetail3),
            model = ConsumptionUi(
                icon = R.drawable.ic_icon_cost,
                text = chLabel,
                title = getString(R.string.cost).lowercase(),
                type = ConsumptionType.Cost,
                show = chLabel.isNotEmpty()
            )
        )

        // The duration tile is always shown, with the millisecond duration converted by
        // CommonUtils.convertToHHMMSS.
        setSessionDetailItem(
            layout = (requireView().findViewById(R.id.sessionDetail1)),
            model = ConsumptionUi(
                icon = R.drawable.ic_icon_time,
                text = CommonUtils.convertToHHMMSS(duration),
                title = getString(R.string.duration).lowercase(),
                type = ConsumptionType.Time
            )
        )

        // Energy
        val stateOfChargeText =
            stateOfCharge?.let { getString(R.string.percentage, it) }
                ?: getString(R.string.unavailable)
        // A missing energy value is shown as 0.0 formatted to two decimal places rather than
        // hidden.
        val energyText = getString(R.string.KWH2, (totalUsage ?: 0.0).formatNumberWithDecimalPlaces(2))
        // A missing current power is likewise passed to the kW string as 0.0.
        val energyModel = ConsumptionUi(
            icon = R.drawable.ic_icon_energy,
            text = energyText,
            title = getString(R.string.energy).lowercase(),
            type = ConsumptionType.Energy
        )

        // Speed
        val speedText = getString(R.string.KW, currentPower ?: 0.0)

        // The speed and battery pages reuse the energy icon.
        val speedModel = ConsumptionUi(
            icon = R.drawable.ic_icon_energy,
            text = speedText,
            title = getString(R.string.speed).lowercase(),
            type = ConsumptionType.Speed
        )

        // A missing state of charge shows the "unavailable" string instead of a percentage.
        val batteryModel = ConsumptionUi(
            icon = R.drawable.ic_icon_energy,
            text = stateOfChargeText,
            title = getString(R.string.battery).lowercase(),
            type = ConsumptionType.Battery
        )

        // The list order becomes the page order. The usageState observer compares the pager
        // position with SessionUsage.order, so page i must hold the usage whose order is i.
        setConsumptionUsage(
            listOf(
                energyModel,
                speedModel,
                batteryModel
            )
        )

        // Priority charging
        requireView().findViewById<View>(R.id.sessionDetailsPriority).visibility = if (priorityCharging == PrioritySessionStatus.ON) {
            // The badge is shown only for PrioritySessionStatus.ON. Any other value, or null,
            // hides it.
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Each detail item layout holds both single-value views and a label pager. This method shows
     * the single-value views and hides the pager, and it refuses usage types, which belong to
     * setConsumptionUsage.
     */
    private fun setSessionDetailItem(layout: View, model: ConsumptionUi) {
        if (model.type.isUsageType()) {
            throw IllegalStateException("Only use this method for non-consumption types. See 'ConsumptionType'.")
        }

        // A false show hides the whole item and leaves its inner views untouched.
        layout.isVisible = model.show

        if (model.show) {
            layout.findViewById<ImageView>(R.id.icon).let {
                it.visible()
                layout.findViewById<ImageView>(R.id.icon).setImageResource(model.icon)
                // The tint comes from the model's iconColor.
                ImageView::setImageTint.invoke(it, model.iconColor)
            }

            layout.findViewById<TextView>(R.id.label).let {
                it.visible()
                layout.findViewById<TextView>(R.id.label).text = model.title
            }

            layout.findViewById<TextView>(R.id.usage).let {
                it.visible()
                layout.findViewById<TextView>(R.id.usage).text = model.text
            }

            // The indicator is made invisible but the pager is removed (gone), so the indicator
            // keeps its space while the pager does not.
            layout.findViewById<DotsIndicator>(R.id.usageIndicator).invisible()
            layout.findViewById<ViewPager2>(R.id.usageLabelPager).gone()
        }
    }

    /**
     * The reverse of setSessionDetailItem for the consumption view. Every model must be a usage
     * type, and the single-value views are hidden in favour of the pager and its dots.
     */
    private fun setConsumptionUsage(models: List<ConsumptionUi>) {
        if (!models.all { it.type.isUsageType() }) {
            throw IllegalStateException("Only use this method for consumption types. See 'ConsumptionType'.")
        }

        val layout = getConsumptionView()

        layout.isVisible = true

        // Each UI model is copied into the adapter's Consumption item, with icon, title, text and
        // type in that order.
        consumptionAdapter.update(models.map { ConsumptionAdapter.Consumption(it.icon, it.title, it.text, it.type) })

        layout.findViewById<ImageView>(R.id.icon).gone()
        layout.findViewById<TextView>(R.id.label).gone()
        layout.findViewById<TextView>(R.id.usage).gone()

        layout.findViewById<DotsIndicator>(R.id.usageIndicator).visible()
        layout.findViewById<ViewPager2>(R.id.usageLabelPager).visible()
        // The pager starts on the view model's current usage, so rebuilding the pages does not
        // lose the selection.
        layout.findViewById<ViewPager2>(R.id.usageLabelPager)
            .setCurrentItem(viewModel.currentUsageState.order)

        // Touches on the pager's inner RecyclerView go to the tap detector, and returning false
        // lets the pager still scroll. If getRecyclerView returns null, tap and long-press
        // handling is simply not installed.
        layout.findViewById<ViewPager2>(R.id.usageLabelPager).getRecyclerView()?.setOnTouchListener { _, motionEvent ->
            tapGestureDetector.onTouchEvent(motionEvent)
            false
        }

        // A click on the whole item also advances to the next usage state.
        layout.setOnClickListener {
            viewModel.setNextUsageState()
        }
    }

    /**
     * With both a VAT percentage and a total, the text shows the tariff currency, the total and
     * the percentage. Otherwise the tariff message gets an optional prefix: the percentage is
     * turned into a whole number with toInt and followed by "% ", or an empty string when there is
     * no percentage.
     */
    private fun setVatLayout(tariffModel: TariffModel?, totalVat: Double?) {
        requireView().findViewById<TextView>(R.id.vat).text = if (tariffModel?.vatPercentage != null && totalVat != null) {
            getString(R.string.vat_amount, tariffModel.currency, totalVat, tariffModel.vatPercentage)
        } else {
            getString(
                R.string.tariff_message,
                tariffModel?.vatPercentage?.let { "${it.toInt()}% " } ?: ""
            )
        }
    }

    /**
     * The graph is shown only when the summary has at least one data point, which also makes the
     * !! hold. User input is disabled, so the graph pager moves only through the usageState
     * observer.
     */
    private fun setGraphLayout(usageSummary: UsageSummaryModel?) {
        shouldShowGraph(usageSummary).let { shouldShow ->
            if (shouldShow) {
                graphAdapter.updateUsageSummary(usage = usageSummary!!)
            }

            (requireView().findViewById(R.id.graphPager) as ViewPager2).visibility =
                if (shouldShow) View.VISIBLE else View.GONE

            (requireView().findViewById(R.id.graphPager) as ViewPager2).isUserInputEnabled = false
        }
    }

    /**
     * The payment card is shown only when the payment method has a card hint. The builder binds
     * the session prices, the icon for the payment type and the hint as title, then centers and
     * binds the view.
     */
    private fun setPaymentLayout(
        paymentMethod: PaymentMethodModel?,
        currency: String?,
        energyPrice: Double?,
        flatPrice: Double?,
        timePrice: Double?
    ) {
        if (paymentMethod?.cardHint != null) {
            (requireView().findViewById(R.id.paymentMethodLayout) as PaymentOptionView)
                .Builder()
                .currency(currency)
                .energyPrice(energyPrice)
                .flatPrice(flatPrice)
                .timePrice(timePrice)
                .icon(AppCompatResources.getDrawable(requireContext(), paymentMethod.type.imageResource))
                .title(paymentMethod.cardHint)
                .center()
                .bind()

            requireView().findViewById<View>(R.id.paymentMethodLayout).visible()
        } else {
            requireView().findViewById<View>(R.id.paymentMethodLayout).gone()
        }
    }

    /**
     * Opens support through the shared debounced listener, which the operator row also uses once
     * its logo loads.
     */
    private fun setSupportLayout() {
        requireView().findViewById<View>(R.id.sessionSupportLayout).let {
            it.setOnClickListener(supportListener)
        }
    }

    /**
     * The close button is hidden for a pushed screen, because the toolbar then shows a back
     * chevron. Otherwise it navigates up from the clicked view.
     */
    private fun setButton() {
        // Primary button
        (requireView().findViewById(R.id.button) as View).visibility =
            if (viewModel.isPushed) View.GONE else View.VISIBLE

        (requireView().findViewById(R.id.button) as MaterialButton).setText(R.string.close)
        (requireView().findViewById(R.id.button) as View).setOnDebounceClickListener {
            it.findNavController().navigateUp()
        }
        (requireView().findViewById(R.id.button) as MaterialButton).setIconResource(R.drawable.ic_icon_save)
    }

    /**
     * The check and the alert run after a 1000 ms delay posted on the view, and nothing is posted
     * if the view is already gone. The "shown" flag is set only when showAlert returns a non-null
     * result, so a prompt that was not displayed can still appear on a later event.
     */
    private fun setRegisterVidPrompt(currentVidState: VidStatus?) {
        view?.postDelayed({
            if (shouldShowVidPrompt(currentVidState = currentVidState)) {
                showAlert(
                    alert = Alerts.RegisterVidPrompt,
                    callback = RegisterVidPromptCallback(this)
                )?.let {
                    viewModel.hasShownRegisterVidPrompt = true
                }
            }
        }, 1000L)
    }

    private fun showPncDisabledMessage() {
        EventMessages.showPncDisabled(
            requireView().findViewById(R.id.completedSessionCoordinatorLayout)
        )
    }

    /**
     * All three must hold: the view model allows the prompt, the VID is not registered, and the
     * prompt has not been shown yet.
     */
    private fun shouldShowVidPrompt(currentVidState: VidStatus?): Boolean {
        return viewModel.canShowVidPrompt() && currentVidState == VidStatus.VID_NOT_REGISTERED && !viewModel.hasShownRegisterVidPrompt
    }

    /**
     * Internal so that callers outside this class, such as the VID prompt callback, can open the
     * flow. notifyCancelled is passed straight into the entry screen's arguments.
     */
    internal fun openPncRegistrationFlow(notifyCancelled: Boolean) {
        navigator.redirect(
            destinationId = NavDestination.PlugAndChargeEntryFragment.id,
            bundle = PlugAndChargeEntryFragmentArgs(
                sessionId = viewModel.sessionId,
                notifyCancelled = notifyCancelled
            ).toBundle()
        )
    }

    /**
     * The receipt request carries this screen's session id. Without an activity callback, nothing
     * happens.
     */
    private fun downloadReceipt(receiptNumber: String) {
        activityCallback?.requestReceipt(
            ReceiptData(
                sessionId = viewModel.sessionId,
                receiptNumber = receiptNumber
            )
        )
    }

    /**
     * The id is the one that was carried by the event or stored for the permission request, not
     * read from the view model here.
     */
    private fun downloadTransactionOverview(sessionId: String) {
        activityCallback?.requestTransactionOverview(
            TransactionOverviewModel.Single(
                sessionId = sessionId
            )
        )
    }

    /**
     * Null summaries, null point lists and empty point lists all hide the graph.
     */
    private fun shouldShowGraph(usageSummary: UsageSummaryModel?): Boolean {
        return usageSummary?.dataPoints?.isNotEmpty() == true
    }

    /**
     * sessionDetail2 is the item layout that hosts the label pager and its dot indicator.
     */
    private fun getConsumptionView(): View {
        return requireView().findViewById(R.id.sessionDetail2)
    }

    /**
     * Ignored once the view is gone. An update equal to the one cached for its usage is skipped.
     * The graph page is found at the usage's order in the pager's RecyclerView, and if that page
     * is not laid out yet, nothing is cached, so a later identical update is still applied.
     */
    internal fun graphConsumptionScrollUpdate(update: ScrollStateUpdate) {
        if (view != null) {
            if (graphScrollUpdates[update.type] != update) {
                val consumptionType = update.type

                val graphLayoutManager: RecyclerView.LayoutManager? =
                    requireView().findViewById<ViewPager2>(R.id.graphPager)
                    .getRecyclerView()?.layoutManager

                val view = graphLayoutManager?.findViewByPosition(consumptionType.order)

                view?.let { itemView ->
                    graphScrollUpdates[update.type] = update

                    val goToRightButton = itemView.findViewById<ImageButton>(R.id.goToRight)
                    goToRightButton?.let {
                        // When the latest bar is visible, the right button is hidden and its click
                        // cleared. Otherwise it is shown and calls graphAdapter.scrollToStart for
                        // this usage.
                        if (update.isLatestBarVisible) {
                            goToRightButton.invisible()
                            goToRightButton.setOnClickListener(null)
                        } else {
                            goToRightButton.visible()
                            goToRightButton.setOnDebounceClickListener { graphAdapter.scrollToStart(consumptionType) }
                        }
                    }

                    val goToLeftButton = itemView.findViewById<ImageButton>(R.id.goToLeft)
                    goToLeftButton?.let {
                        // When the oldest bar is visible, the left button is hidden and its click
                        // cleared. Otherwise it is shown and calls graphAdapter.scrollToEnd for
                        // this usage.
                        if (update.isOldestBarVisible) {
                            goToLeftButton.invisible()
                            goToLeftButton.setOnClickListener(null)
                        } else {
                            goToLeftButton.visible()
                            goToLeftButton.setOnDebounceClickListener { graphAdapter.scrollToEnd(consumptionType) }
                        }
                    }
                }
            }
        }
    }

    /**
     * The energy-mix block is hidden when the location has no energy mix. Otherwise it shows the
     * green share and opens the location feature screen, with the whole location, when tapped.
     */
    private fun setEnergyMix(location: LocationModel, layout: View) {
        val energyMix = location.energyMix
        if (energyMix == null) {
            layout.visibility = View.GONE
        } else {
            layout.visibility = View.VISIBLE

            setGreenEnergyIcon(energyMix.greenEnergyPercent, layout)

            // For example, a green share of 70 gives the formatted percentage followed by a space
            // and the "green" label.
            val percentage = getString(R.string.percentage, energyMix.greenEnergyPercent)
            val green = getString(R.string.locationDetails_features_energySourcing_green)
            layout.findViewById<TextView>(R.id.energyPercentText).text = "$percentage $green"

            layout.setOnClickListener {
                navigator.redirect(
                    destination = NewDestination(
                        destinationId = NavDestination.LocationFeatureFragment.id,
                        bundle = LocationFeatureFragmentArgs(location).toBundle()
                    )
                )
            }
        }
    }

    /**
     * 50 is the threshold: a share of 50 gives bold text and the success tint, while 49 gives
     * normal text and the secondary tint. The bold or normal style is applied on top of the text
     * view's current typeface.
     */
    private fun setGreenEnergyIcon(greenEnergyPercent: Int, layout: View) {
        val greenVisible = if (greenEnergyPercent >= 50) Typeface.BOLD else Typeface.NORMAL
        val colorRes = if (greenEnergyPercent >= 50) R.color.success else R.color.secondary

        layout.findViewById<TextView>(R.id.energyPercentText).setTypeface(
            requireView().findViewById<TextView>(R.id.energyPercentText).typeface,
            greenVisible
        )
        ImageView::setImageTint.invoke(layout.findViewById(R.id.greenEnergyIcon), colorRes)
    }
}
