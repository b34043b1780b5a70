/*
 * Hosts the app's navigation graph and bottom navigation bar, and turns MainViewModel events,
 * WorkManager download states and incoming intents into navigation, alerts and launcher shortcuts.
 * onCreate inflates the layout, wires the bottom bar to the NavController, adds the static
 * shortcuts on API 25 and up, and then registers observers. View model events choose the graph's
 * start destination: splash, login, home or forced update. After a login or home start screen is
 * set, checkStartIntent handles the launching intent. Later intents are handled in onNewIntent
 * once intentChecked is true. Intent handling covers dynamic links, notification extras and the
 * shortcut actions declared in the companion object.
 */
package com.cynoria.charge.assist.ui

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.work.WorkInfo
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.enums.NotificationType
import com.cynoria.charge.assist.models.enums.RequestCodes
import com.cynoria.charge.assist.notifications.ReceiptWorker
import com.cynoria.charge.assist.notifications.TransactionOverviewModel
import com.cynoria.charge.assist.notifications.TransactionOverviewWorker
import com.cynoria.charge.assist.repository.ChargeCardValidationRepository.ValidationStatus
import com.cynoria.charge.assist.repository.MaintenanceMode
import com.cynoria.charge.assist.repository.NetworkState
import com.cynoria.charge.assist.ui.MainViewModel.MainEvent
import com.cynoria.charge.assist.ui.common.interfaces.FragmentInterface
import com.cynoria.charge.assist.ui.homescreen.LocationSelectionSource
import com.cynoria.charge.assist.ui.multiconnector.ConnectorItem
import com.cynoria.charge.assist.ui.multiconnector.ConnectorSelectorArgs
import com.cynoria.charge.assist.ui.multiconnector.ConnectorsModel
import com.cynoria.charge.assist.ui.personalcharger.PersonalChargerFragmentArgs
import com.cynoria.charge.assist.ui.session.detail.ChargeManagementFragmentArgs
import com.cynoria.charge.assist.ui.webview.WebViewActivityArgs
import com.cynoria.charge.assist.utils.CommonUtils
import com.cynoria.charge.assist.utils.EventMessages
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.NewDestination
import com.cynoria.charge.assist.utils.SessionManager
import com.cynoria.charge.assist.utils.SessionResource
import com.cynoria.charge.assist.utils.ShortcutsManager
import com.cynoria.charge.assist.utils.extensions.is404
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.setStartDestination
import com.cynoria.charge.assist.utils.extensions.toast
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import com.squareup.seismic.ShakeDetector
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_main.*
import timber.log.Timber

/**
 * Implements FragmentInterface, so hosted fragments can hide or show the bottom bar, open a
 * location, request downloads and navigate to charge management through this activity.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), FragmentInterface, ShakeDetector.Listener {
    /**
     * Intent actions set on the launcher shortcuts built below and matched again in checkIntent's
     * action switch.
     */
    companion object Constants {

        const val ACTION_QR_CODE = "ACTION_QR_CODE"
        const val ACTION_SESSION = "ACTION_SESSION"
        const val ACTION_FAVOURITES = "ACTION_FAVOURITES"
    }

    /**
     * Receives every dynamic shortcut this activity builds: scan QR, favourites and the pinned
     * session.
     */
    @Inject
    lateinit var shortcutManager: ShortcutsManager

    /**
     * Its tasks are stopped in onStop.
     */
    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Alert shown for the current charge card verification status, kept so that the next status
     * can dismiss it before showing its own.
     */
    private var verificationAlert: Alert? = null

    // == Properties ==
    private val viewModel by viewModels<MainViewModel>()
    /**
     * Assigned in setupBottomNavigation during onCreate; being lateinit, any use before that
     * throws.
     */
    private lateinit var navController: NavController
    /**
     * Stays false until the launching intent has been handled. While it is false, onNewIntent only
     * stores the new intent, and checkStartIntent handles it later.
     */
    private var intentChecked = false

    // == Override Methods ==
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout must be inflated before setupBottomNavigation, which looks up the nav host
        // fragment and the bottom bar in it.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        setupBottomNavigation()

        // ShortcutInfo and Icon need API 25 (N_MR1), so older devices get no shortcuts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            addScanQRShortcut()
            addFavoritesShortcut()
        }

        // A recreated activity handled the intent that started it before.
        intentChecked = savedInstanceState != null
        // Observers are registered after navController exists, because several events call
        // setStartDestination or navigate on it.
        setObservers()
    }

    // == Setup Methods ==
    private fun setupBottomNavigation() {
        // The cast throws if no fragment with this id exists or if it is not a NavHostFragment.
        navController = (supportFragmentManager.findFragmentById(R.id.navigationHostFragment) as NavHostFragment)
                .navController
        // Selection sync relies on each menu item id matching a destination id in the graph.
        bottomNavigationView.setupWithNavController(navController)
        // A null tint list lets the menu icons keep their own drawable colours.
        bottomNavigationView.itemIconTintList = null

        // Tapping the selected tab again pops back to that tab's destination and keeps it, so any
        // screens opened above it are removed.
        bottomNavigationView.setOnItemReselectedListener { item ->
            navController.popBackStack(item.itemId, false)
        }

        // The settings badge is created once, hidden, with the count fixed at 1; toggleMenuBadge
        // only changes its visibility afterwards.
        bottomNavigationView.getOrCreateBadge(R.id.settingsFragment).apply {
            isVisible = false
            backgroundColor = getColor(R.color.alert_error)
            badgeTextColor = getColor(R.color.white)
            number = 1
        }
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun addScanQRShortcut() {
        // CLEAR_TOP clears activities above an existing MainActivity in the task; the
        // ACTION_QR_CODE action is what checkIntent reacts to.
        val intent = Intent(this, MainActivity::class.java)
                .setAction(ACTION_QR_CODE)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // The fixed string id identifies this shortcut among the app's dynamic shortcuts.
        val shortcut = ShortcutInfo.Builder(this, "ID_SCAN_QR_SCREEN")
                .setShortLabel(getString(R.string.scan_QR))
                .setLongLabel(getString(R.string.scan_QR_subtitle))
                .setIcon(Icon.createWithResource(this, R.drawable.ic_icon_qr_code))
                .setIntent(intent)
                .build()

        shortcutManager.addDynamicShortcuts(listOf(shortcut))
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun addFavoritesShortcut() {
        // Same construction as the QR shortcut, with ACTION_FAVOURITES selecting the favourites
        // tab in checkIntent.
        val intent = Intent(this, MainActivity::class.java)
                .setAction(ACTION_FAVOURITES)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val shortcut = ShortcutInfo.Builder(this, "ID_FAVORITES_SCREEN")
                .setShortLabel(getString(R.string.favorites))
                .setLongLabel(getString(R.string.favorites))
                .setIcon(Icon.createWithResource(this, R.drawable.ic_icon_favourite))
                .setIntent(intent)
                .build()

        shortcutManager.addDynamicShortcuts(listOf(shortcut))
    }

    override fun onNewIntent(intent: Intent?) {
        // The intent is replaced first because checkIntent reads the activity's intent property,
        // not the parameter.
        setIntent(intent)
        // Before the first start screen is chosen, handling is deferred. The stored intent is then
        // processed by checkStartIntent.
        if (intentChecked) checkIntent()
        super.onNewIntent(intent)
    }

    override fun onStart() {
        // Every time the activity becomes visible, the server status is checked and the app token
        // is requested again.
        viewModel.checkServerStatus()
        viewModel.getAppToken()
        super.onStart()
    }

    override fun onStop() {
        // Runs on every stop, including when another activity covers this one.
        sessionManager.stopTasks()
        super.onStop()
    }

    override fun hearShake() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only Google Pay results that carry data reach the view model; other request codes and
        // null data are ignored.
        if (requestCode == RequestCodes.GOOGLE_PAY.code && data != null) {
            viewModel.newGooglePayResult(resultCode, data)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }

    override fun onBackPressed() {
        // With no entry below the current destination, the default back handling runs; otherwise
        // only the nav stack is popped.
        if (navController.previousBackStackEntry == null) {
            super.onBackPressed()
        } else {
            navController.popBackStack()
        }
    }

    override fun hideNavigationBar() {
        // The bar is hidden and shown by running navigationLayout's transition to its end and
        // start states.
        navigationLayout.transitionToEnd()
    }

    override fun showNavigationBar() {
        navigationLayout.transitionToStart()
    }

    override fun openLocation(locationId: String) {
        // Home is kept and everything above it is popped. The view model then fetches the location
        // and selects it with the OpenLocation source.
        navController.popBackStack(R.id.homeScreenFragment, false)
        viewModel.fetchAndSelectLocation(
                locationId = locationId,
                source = LocationSelectionSource.OpenLocation
        )
    }

    override fun requestTransactionOverview(filter: TransactionOverviewModel) {
        viewModel.downloadTransactionOverview(filter)
    }

    override fun requestReceipt(receipt: ReceiptData) {
        viewModel.downloadReceipt(receipt)
    }

    // == Private Methods ==
    override fun navigateToChargeManagement(resource: QrResource.Success) {
        navController.popBackStack(R.id.homeScreenFragment, false)
        val response = resource.response
        val location = response.location
        val connectors = response.connectors
        val singleConnectorId = location.connectorId ?: connectors.singleOrNull()?.id
        if (singleConnectorId != null) {
            navigateToChargeManagement(location, singleConnectorId, resource)
        } else {
            navigateToConnectorSelector(response, location)
        }
    }

    /**
     * Session id is null because this starts from a QR scan, not an existing session; auto start
     * comes from the QR resource.
     */
    private fun navigateToChargeManagement(
            location: QrLocationIds,
            connectorId: String,
            resource: QrResource.Success
    ) {
        navigator.redirect(
                NavDestination.ChargeManagementFragment.id,
                ChargeManagementFragmentArgs(
                        locationId = location.locationId,
                        evseId = location.evseUid,
                        sessionId = null,
                        shouldAutoStart = resource.autoStartCharging,
                        connectorId = connectorId
                ).toBundle()
        )
    }

    private fun navigateToConnectorSelector(response: ValidatedQrResponse, location: QrLocationIds) {
        // Standard title and icon become null when a connector has no standard; the power type
        // text is resolved with this activity as context.
        val connectorItems = response.connectors.map {
            ConnectorItem(
                    it.id,
                    it.standard?.titleRes,
                    it.standard?.iconResource,
                    it.powerType.getText(this),
                    it.kw
            )
        }
        navigator.redirect(
                NavDestination.ConnectorSelector.id,
                ConnectorSelectorArgs(
                        ConnectorsModel(
                                connectors = connectorItems,
                                locationId = location.locationId,
                                evseUid = location.evseUid
                        )
                ).toBundle()
        )
    }

    // == Observers ==
    private fun setObservers() {

        // All observers are bound to this activity's lifecycle.
        viewModel.pinnedSession.observe(this, ::observePinnedSession)
        viewModel.chargeCardVerificationStatus.observe(this, ::observeChargeCardVerificationStatus)
        viewModel.getTransactionOverviewWorkInfos().observe(this, ::observeTransactionOverviewWorkInfos)
        viewModel.getReceiptWorkInfos().observe(this, ::observeReceiptWorkInfos)

        // Single-use events from the view model. Login and home start screens are the only ones
        // followed by checkStartIntent.
        viewModel.events.observeEvent(this) {
            when (it) {
                is MainEvent.OpenQrCode -> openQrCode(it.qrResource)
                is MainEvent.RedirectToScreen -> redirectToScreen(it.destination)
                is MainEvent.ShowSplashScreen -> setStartSplashScreen()
                is MainEvent.ShowLoginScreen -> {
                    // The start destination is set first, so navigation triggered by the intent
                    // lands on top of the new graph start.
                    setLoginStartScreen()
                    checkStartIntent()
                }
                is MainEvent.ShowBottomNavigationScreen -> {
                    setBottomNavigationStartScreen()
                    checkStartIntent()
                }
                is MainEvent.ShowUpdateRequiredScreen -> setUpdateRequiredStartScreen()
                is MainEvent.ShowHasUnverifiedCardWarning -> showHasUnverifiedCardWarning()
                is MainEvent.ShowHasNoUserAccountChargeCardWarning -> showHasNoUserAccountChargeCardWarning(it.url)
                is MainEvent.ShowUpdateAvailableNotice -> showUpdateAvailableNotice(it.requiredInDays)
                is MainEvent.ShowSessionPreAuthPaymentNotice -> showSessionPreAuthPaymentNotice()
                is MainEvent.ShowPaymentFailureAlert -> showPaymentFailureAlert()
                is MainEvent.OpenPersonalChargerScreen -> openPersonalChargerScreen(it.url)
                is MainEvent.ShowOpenedUnknownUrlError -> showOpenedUnknownUrlError()
            }
        }

        // Drives the hidden settings badge created in setupBottomNavigation.
        viewModel.badgeVisibility.observe(this, ::toggleMenuBadge)

        // Connectivity changes are shown as messages on mainCoordinator.
        viewModel.network.observe(this) {
            when (it) {
                is NetworkState.Connected -> EventMessages.showNetworkRestored(mainCoordinator)
                is NetworkState.Disconnected -> EventMessages.showNoNetwork(mainCoordinator)
            }
        }

        // Entering and leaving maintenance mode are reported the same way.
        viewModel.maintenance.observe(this) {
            when (it) {
                is MaintenanceMode.Active -> EventMessages.showMaintenanceMode(mainCoordinator)
                is MaintenanceMode.Inactive -> EventMessages.showMaintenanceModeRestored(mainCoordinator)
            }
        }
    }

    private fun toggleMenuBadge(show: Boolean) {
        bottomNavigationView.getOrCreateBadge(R.id.settingsFragment).isVisible = show
    }

    /**
     * Each emission walks the whole list, so a RUNNING item toasts again whenever the list is
     * re-emitted while it is still running.
     */
    private fun observeTransactionOverviewWorkInfos(listOfWorkInfos: List<WorkInfo>) {
        listOfWorkInfos.forEach { workInfo ->
            when (workInfo.state) {
                WorkInfo.State.RUNNING -> {
                    toast(getString(R.string.receipts_start_context), Toast.LENGTH_LONG)
                }
                WorkInfo.State.SUCCEEDED -> {
                    // A finished download drops the overview request stored for its work id.
                    viewModel.removeTransactionOverviewByWorkId(workInfo.id)
                }
                // On failure an alert offers a retry. The filter stored under that work id is
                // requested again, and nothing happens if no filter is found.
                WorkInfo.State.FAILED -> {
                    if (workInfo.is404()) {
                        showAlert(Alerts.FailedToDownloadTransactionOverview, callback = object : Alert.Callback {
                            override fun onPositiveTapped() {
                                viewModel.getFilterByWorkId(workInfo.id)?.let {
                                    requestTransactionOverview(it)
                                }
                            }
                        })
                    } else {
                        showAlert(Alerts.FailedToDownloadTransactionOverview, callback = object : Alert.Callback {
                            override fun onPositiveTapped() {
                                viewModel.getFilterByWorkId(workInfo.id)?.let {
                                    requestTransactionOverview(it)
                                }
                            }
                        })
                    }
                }
                else -> {
                    // ENQUEUED, BLOCKED and CANCELLED states are only logged.
                    Timber.d("${TransactionOverviewWorker::class.simpleName}State = ${workInfo.state}")
                }
            }
        }
    }

    /**
     * Mirrors the transaction overview handling, using receipt data stored by work id for cleanup
     * and retry.
     */
    private fun observeReceiptWorkInfos(listOfWorkInfos: List<WorkInfo>) {
        listOfWorkInfos.forEach { workInfo ->
            when (workInfo.state) {
                WorkInfo.State.RUNNING -> {
                    toast(getString(R.string.receipts_start_context), Toast.LENGTH_LONG)
                }
                WorkInfo.State.SUCCEEDED -> {
                    viewModel.removeReceiptByWorkId(workInfo.id)
                }
                WorkInfo.State.FAILED -> {
                    showAlert(Alerts.FailedToDownloadReceipt, callback = object : Alert.Callback {
                        override fun onPositiveTapped() {
                            viewModel.getReceiptDataByWorkId(workInfo.id)?.let {
                                requestReceipt(it)
                            }
                        }
                    })
                }
                else -> {
                    Timber.d("${ReceiptWorker::class.simpleName}State = ${workInfo.state}")
                }
            }
        }
    }

    private fun observePinnedSession(resource: SessionResource) {
        // Only a Session resource on API 25 and up adds a shortcut; any other resource leaves
        // existing shortcuts untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && resource is SessionResource.Session) {
            addSessionShortcut(resource.chargeLocationId, resource.chargeEvseId, resource.chargeSessionId)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    fun addSessionShortcut(locationId: String, evseId: String, sessionId: String?) {
        val intent = Intent(this, MainActivity::class.java)
                .setAction(ACTION_SESSION)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("locationId", locationId)
                .putExtra("evseUid", evseId)
                .putExtra("chargeSessionId", sessionId)

        // The EVSE id serves as both labels, and the fixed id is reused for every session.
        val shortcut = ShortcutInfo.Builder(this, "ID_CONNECTOR_SCREEN")
                .setShortLabel(evseId)
                .setLongLabel(evseId)
                .setIcon(Icon.createWithResource(this, R.drawable.ic_icon_charge_location))
                .setIntent(intent)
                .build()

        shortcutManager.addDynamicShortcuts(listOf(shortcut))
    }

    private fun observeChargeCardVerificationStatus(status: ValidationStatus) {

        // The previous alert is dismissed first, so a new status never stacks a second
        // verification alert. A status that is not Waiting, TimedOut or Validated only dismisses
        // it.
        verificationAlert?.dismiss()

        if (status is ValidationStatus.Waiting) {
            verificationAlert = showAlert(Alerts.TokenVerificationRequired, callback = object : Alert.Callback {
                override fun onPositiveTapped() {
                    viewModel.clearValidation()
                }
            })
        } else if (status is ValidationStatus.TimedOut) {
            // Retry for a timed-out card verification: if charge management is already shown, the
            // view model retries in place. Otherwise it navigates there with auto start on and no
            // connector chosen.
            verificationAlert = showAlert(Alerts.TokenVerificationTimedOut, callback = object : Alert.Callback {
                override fun onPositiveTapped() {
                    val currentDest = navController.currentDestination?.id
                    if (currentDest != null && currentDest == NavDestination.ChargeManagementFragment.id) {
                        viewModel.triggerRetry(status.locationId, status.evseId)
                    } else {
                        navigator.redirect(
                                NavDestination.ChargeManagementFragment.id,
                                ChargeManagementFragmentArgs(
                                        locationId = status.locationId,
                                        evseId = status.evseId,
                                        sessionId = null,
                                        shouldAutoStart = true,
                                        connectorId = null
                                ).toBundle()
                        )
                    }
                }

                override fun onNegativeTapped() {
                    viewModel.clearValidation()
                }
            })
        } else if (status is ValidationStatus.Validated) {
            verificationAlert = showAlert(Alerts.TokenVerificationComplete, callback = object : Alert.Callback {
                override fun onPositiveTapped() {
                    viewModel.clearValidation()
                }
            })
        }
    }

    /**
     * Success navigates and Error offers a retry of the parse. Any other QrResource subtype is
     * ignored.
     */
    private fun openQrCode(resource: QrResource) {
        if (resource is QrResource.Success) {
            navigateToChargeManagement(resource)
        } else if (resource is QrResource.Error) {
            showAlert(Alerts.QrFetchFailed, callback = object : Alert.Callback {
                override fun onPositiveTapped() {
                    viewModel.retryParseQrCodeUrl()
                }
            })
        }
    }

    private fun openPersonalChargerScreen(url: String) {
        // Settings is kept and everything above it is popped, so the personal charger screen opens
        // directly above settings.
        navController.popBackStack(NavDestination.SettingsFragment.id, false)
        navigator.redirect(
                NavDestination.PersonalChargerFragment.id,
                PersonalChargerFragmentArgs(url).toBundle()
        )
    }

    private fun showOpenedUnknownUrlError() {
        toast(getString(R.string.unknown_error_occurred), Toast.LENGTH_LONG)
    }

    private fun showPaymentFailureAlert() {
        showAlert(Alerts.PncPaymentFailed)
    }

    private fun redirectToScreen(destination: NewDestination) {
        // The destination carries its own id, argument bundle and navigation options.
        navController.navigate(destination.destinationId, destination.bundle, destination.navOptions)
    }

    private fun showSessionPreAuthPaymentNotice() {
        showAlert(Alerts.SessionPreAuthPaymentNotice, callback = object : Alert.Callback {
            // The view model is told the notice was presented only when it is dismissed, not when
            // it is shown.
            override fun onDismissed() {
                viewModel.setAppLaunchSessionPreAuthPresented()
            }
        })
    }

    private fun showUpdateAvailableNotice(daysRemaining: String) {
        // The days remaining value is passed as the alert data, which fills the body text.
        showAlert(Alerts.UpdateAvailable, data = daysRemaining, callback = object : Alert.Callback {
            override fun onPositiveTapped() {
                // The default positive handling runs first; then the Play Store is opened.
                super.onPositiveTapped()
                CommonUtils.startGooglePlayStoreIntent(this@MainActivity)
            }
        })
    }

    /**
     * Update-required and splash start screens don't call checkStartIntent, so the launching
     * intent waits until a login or home start screen is set.
     */
    private fun setUpdateRequiredStartScreen() {
        navController.setStartDestination(R.id.forcedUpdateFragment)
    }

    private fun setBottomNavigationStartScreen() {
        navController.setStartDestination(R.id.homeScreenFragment)
    }

    private fun setLoginStartScreen() {
        navController.setStartDestination(R.id.loginFragment)
    }

    private fun setStartSplashScreen() {
        navController.setStartDestination(R.id.splashFragment)
    }

    private fun showHasUnverifiedCardWarning() {
        showAlert(Alerts.UnVerifiedCardWarning)
    }

    private fun showHasNoUserAccountChargeCardWarning(supportUrl: String) {
        showAlert(Alerts.NoUserAccountChargeCardWarning, callback = object : Alert.Callback {
            // Reporting on display marks the warning as shown even if the user ignores it. The
            // negative button opens the support URL in the web view with a contact-us title.
            override fun onShown() {
                viewModel.setNoAccountChargeCardWarningShown()
            }

            override fun onNegativeTapped() {
                navigator.redirect(
                        NavDestination.WebViewActivity.id,
                        WebViewActivityArgs(getString(R.string.contact_us), supportUrl).toBundle()
                )
            }
        })
    }

    /**
     * Setting the start screen rebuilds the graph, so the intent that started the app is handled
     * once, after the first start screen is set, and not before.
     */
    private fun checkStartIntent() {
        // The flag is set after the call. Later ShowLoginScreen or ShowBottomNavigationScreen
        // events then skip handling, and onNewIntent handles new intents directly. Example: launch
        // from the QR shortcut, a home event arrives, home becomes the start and the QR tab is
        // selected; a later login event does not select it again.
        if (!intentChecked) checkIntent()
        intentChecked = true
    }

    /** Handles dynamic links, notification extras and shortcut actions of the current intent */
    private fun checkIntent() {
        // The success listener is scoped to this activity. If the dynamic link lookup fails, no
        // listener runs and the extras and action go unexamined.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(this) { data ->
                    if (data != null) {
                        // A dynamic link takes precedence; when one is present, notification
                        // extras and shortcut actions are not examined.
                        viewModel.handleDynamicLink(data)
                    } else {
                        // Charge session notification or available EVSE notification handling
                        intent.getStringExtra("type")?.let {
                            // True only when the type extra equals EVSE_AVAILABLE's name; any
                            // other non-null type is treated as a charge session notification.
                            val type = NotificationType.EVSE_AVAILABLE.name == it

                            if (type) {
                                navController.popBackStack(NavDestination.HomeScreenFragment.id, false)
                                // Without a locationId extra, only the pop back to home happens.
                                intent.getStringExtra("locationId")?.let {
                                    viewModel.fetchAndSelectLocation(
                                            locationId = it,
                                            source = LocationSelectionSource.Initial
                                    )
                                }
                            } else {
                                val chargeSessionId = intent.getStringExtra("chargeSessionId")
                                val locationId = intent.getStringExtra("locationId")
                                val evseId = intent.getStringExtra("evseUid")
                                // Navigation needs all three extras. The recovery call below runs
                                // regardless and can receive nulls.
                                if (chargeSessionId != null && locationId != null && evseId != null) {
                                    navController.popBackStack(NavDestination.HomeScreenFragment.id, false)
                                    navigator.redirect(
                                            NavDestination.ChargeManagementFragment.id,
                                            ChargeManagementFragmentArgs(
                                                    locationId = locationId,
                                                    evseId = evseId,
                                                    sessionId = chargeSessionId,
                                                    connectorId = null,
                                                    isPnCAvailable = intent.getBooleanExtra("isPnCAvailable", false)
                                            ).toBundle()
                                    )
                                }
                                viewModel.recoverSessionFromNotification(chargeSessionId, locationId, evseId)
                            }
                        }

                        // Runs after any notification handling for the same intent, and also when
                        // there is no type extra.
                        when (intent?.action) {
                            // Selecting the item navigates through the bottom bar's link to
                            // navController.
                            ACTION_QR_CODE -> bottomNavigationView.selectedItemId = R.id.qrFragment
                            ACTION_SESSION -> {
                                val locationId = intent.getStringExtra("locationId")
                                val evseId = intent.getStringExtra("evseUid")
                                val chargeSessionId = intent.getStringExtra("chargeSessionId")
                                // The session id may be null; only location and EVSE ids are
                                // required. Nothing happens if charge management is already the
                                // current destination.
                                if (locationId != null && evseId != null) {
                                    val currentDestination = navController.currentDestination
                                    if (currentDestination == null || currentDestination.id != NavDestination.ChargeManagementFragment.id) {
                                        // When home is the graph's start, the stack is popped
                                        // back to home first so charge management sits directly
                                        // above it.
                                        if (navController.graph.startDestination == NavDestination.HomeScreenFragment.id) {
                                            navController.popBackStack(R.id.homeScreenFragment, false)
                                        }
                                        navigator.redirect(
                                                NavDestination.ChargeManagementFragment.id,
                                                ChargeManagementFragmentArgs(
                                                        locationId = locationId,
                                                        evseId = evseId,
                                                        sessionId = chargeSessionId,
                                                        connectorId = null
                                                ).toBundle()
                                        )
                                    }
                                }
                            }
                            // Like the QR action, this switches tabs by selecting the bottom bar
                            // item.
                            ACTION_FAVOURITES -> bottomNavigationView.selectedItemId = R.id.favoritesFragment
                        }
                    }
                }
    }
}
