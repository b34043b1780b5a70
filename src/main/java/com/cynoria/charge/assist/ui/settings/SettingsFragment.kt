/*
 * Runs the settings screen: account login state, measuring unit, wallet count, charging groups,
 * Plug & Charge state, easy charging, and a personal charger pause schedule with start and end
 * times. View model LiveData observers drive the UI, and user actions call back into the view
 * model. A schedule change goes through updatePersonalCharger, which dims the charger section and
 * sends the request. The privateCharger observer then renders the result or offers a retry, and
 * re-enables the section. A successful result also refetches the token, and each appToken change
 * re-renders the whole screen through setLayout.
 */
package com.cynoria.charge.assist.ui.settings

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.api.ApiResult
import com.cynoria.charge.assist.models.PersonalChargerSettingsModel
import com.cynoria.charge.assist.models.enums.SnackbarMessages
import com.cynoria.charge.assist.proto.Account
import com.cynoria.charge.assist.repository.MaintenanceMode
import com.cynoria.charge.assist.repository.NetworkState
import com.cynoria.charge.assist.ui.BaseFragment
import com.cynoria.charge.assist.ui.account.LoginFragmentArgs
import com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeSettingsFragmentArgs
import com.cynoria.charge.assist.ui.plugandcharge.PnCRegistrationPreferences
import com.cynoria.charge.assist.utils.CommonUtils
import com.cynoria.charge.assist.utils.DateUtils
import com.cynoria.charge.assist.utils.EventMessages
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.extensions.DebounceClickListener
import com.cynoria.charge.assist.utils.extensions.capitalize
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.widget.Alerts
import com.cynoria.shared.analytics.AnalyticsHelper
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_settings.*
import java.util.Calendar

/**
 * Implements OnTimeSetListener because showTimePickerDialog passes this fragment as the listener,
 * so both start and end picks come back through onTimeSet.
 */
@AndroidEntryPoint
class SettingsFragment :
    BaseFragment(R.layout.fragment_settings),
    TimePickerDialog.OnTimeSetListener {

    /**
     * Shared at activity scope, so the start and end calendars outlive this fragment's view and
     * survive its recreation. The picker dialog reference is cleared when the view is destroyed.
     */
    val viewModel: SettingsViewModel by activityViewModels()

    /**
     * Passed to showTopSnackbar in two slots, so both the dismiss action and the other dismiss
     * callback just hide the snackbar.
     */
    private val dismissFeedbackSnackbarClickListener by lazy {
        DebounceClickListener {
            hideTopSnackbar()
        }
    }

    /**
     * The pause state and times of the last update request, so a retry resends what failed. The
     * switch itself is only set from a charger result in setPersonalCharger.
     */
    private var requestedPauseEnabled = false
    private var requestedStartHourOfDay = 0
    private var requestedStartMinute = 0
    private var requestedEndHourOfDay = 0
    private var requestedEndMinute = 0

    /**
     * Passes all five stored values explicitly, so a retry does not fall back to the view model
     * calendars the way a fresh call with default arguments would.
     */
    private val retryUpdatePSSettingsClickListener by lazy {
        DebounceClickListener {
            updatePersonalCharger(
                requestedPauseEnabled,
                requestedStartHourOfDay,
                requestedStartMinute,
                requestedEndHourOfDay,
                requestedEndMinute
            )
        }
    }

    /**
     * Kept as a field so enablePrivateChargersLayout can reattach the same instance after
     * disablePrivateChargersLayout detaches it.
     */
    private val peakTariffStartClickListener by lazy {
        DebounceClickListener {
            showTimePickerDialog(
                START_TIME_PICKER_DIALOG_TAG,
                getString(R.string.tariff_start_time)
            )
        }
    }

    /**
     * The END tag makes showTimePickerDialog seed the picker from the end calendar, and onTimeSet
     * treats any tag other than the start tag as an end time.
     */
    private val peakTariffEndClickListener by lazy {
        DebounceClickListener {
            showTimePickerDialog(
                END_TIME_PICKER_DIALOG_TAG,
                getString(R.string.tariff_end_time)
            )
        }
    }

    private val resetClickListener by lazy {
        DebounceClickListener {
            viewModel.resetSettings()
        }
    }

    private val termsClickListener by lazy {
        DebounceClickListener {
            // The terms address is the pdfUrl value with the terms string resource appended; the
            // !! throws if pdfUrl holds no value when this is clicked.
            val terms = viewModel.pdfUrl.value!! + getString(R.string.terms)
            openLink(getString(R.string.terms_and_conditions), terms)
        }
    }

    private val privacyClickListener by lazy {
        DebounceClickListener {
            // Unlike terms, the privacy address comes from the string resource alone, with no
            // pdfUrl prefix.
            val privacy = getString(R.string.privacy)
            openLink(getString(R.string.privacy_statement), privacy)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pull to refresh only re-renders from the token already held in the view model and
        // fetches nothing; setLayout stops the refreshing indicator at its end.
        swipeRefreshLayout.setOnRefreshListener {
            setLayout()
        }

        measureSystemLayout.setOnClickListener(
            DebounceClickListener {
                navigator.redirect(NavDestination.MeasurementFragment.id)
            }
        )

        // This listener fires on programmatic changes too, so setEasyCharging and the
        // easyChargingEnabled observer also call updateEasyCharging whenever they actually flip
        // the switch.
        easyChargingSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateEasyCharging(isChecked)
        }

        walletLayout.setOnClickListener(
            DebounceClickListener {
                navigator.redirect(NavDestination.WalletFragment.id)
            }
        )

        personalChargeSwitchLayout.setOnClickListener(
            DebounceClickListener {
                // The whole row is the tap target and requests the opposite of the current switch
                // state, with times taken from the view model calendars through the default
                // arguments.
                updatePersonalCharger(!peakTariffsSwitch.isChecked)
            }
        )

        chargingGroupsLayout.setOnClickListener(
            DebounceClickListener {
                navigator.redirect(NavDestination.ChargeGroupsFragment.id)
            }
        )

        peakTariffStartLayout.setOnClickListener(peakTariffStartClickListener)

        peakTariffEndLayout.setOnClickListener(peakTariffEndClickListener)

        // Section labels are forced to lowercase or capitalized here, whatever case the string
        // resources use.
        generalTextView.text = getString(R.string.general).lowercase()

        measurementSystemTextView.text =
            getString(R.string.measuring_system).capitalize()

        setReset()
        setTerms()
        setPrivacy()

        viewModel.shouldShowLoginSetting.observe(viewLifecycleOwner) { show ->
            loginLayout.apply {
                visibility = if (show) View.VISIBLE else View.GONE
            }
        }

        viewModel.measuringUnit.observe(viewLifecycleOwner) { measuringUnit ->
            setMeasuringUnit(measuringUnit.getText(requireContext()))
        }

        // The payment count goes straight to setWallet as the number of stored methods.
        viewModel.paymentCounter.observe(viewLifecycleOwner, ::setWallet)

        // A Success carries one settings model, which is wrapped in a list so setPersonalCharger
        // can share its path with the token's list. An Error shows a snackbar whose retry resends
        // the last request.
        viewModel.privateCharger.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Success -> {
                    // Fetching the token updates appToken, whose observer re-runs setLayout, so
                    // groups and charger settings are re-rendered from fresh data.
                    updateUserGroups()
                    setPersonalCharger(listOf(it.result))
                }
                is ApiResult.Error -> {
                    showTopSnackbar(
                        feedbackCoordinatorLayout,
                        SnackbarMessages.FAILED_TO_UPDATE_PS_SETTINGS,
                        dismissFeedbackSnackbarClickListener,
                        retryUpdatePSSettingsClickListener,
                        dismissFeedbackSnackbarClickListener
                    )
                }
                else -> {}
            }
            // Runs for every emitted value, including those handled by else, so the section is
            // re-enabled whatever the result.
            enablePrivateChargersLayout()
        }

        // Each new token re-renders every token-based section of the screen.
        viewModel.appToken.observe(viewLifecycleOwner) {
            setLayout()
        }

        // PnC
        viewModel.pncEnabled.observe(viewLifecycleOwner, ::updatePlugAndChargeState)
        // Only Success and Failed give feedback; every other status is ignored.
        viewModel.pncDeregistrationStatus.observe(viewLifecycleOwner) { status ->
            when (status) {
                PnCRegistrationPreferences.Status.Success -> EventMessages.showPncDisabled(
                    feedbackCoordinatorLayout
                )
                PnCRegistrationPreferences.Status.Failed -> showAlert(Alerts.DeregisterVidFailed)
                else -> {
                    // NOP
                }
            }
        }
        viewModel.pncPaymentChangeStatus.observe(viewLifecycleOwner) { status ->
            when (status) {
                PnCRegistrationPreferences.Status.Success -> EventMessages.showPncPaymentMethodChanged(
                    feedbackCoordinatorLayout
                )
                PnCRegistrationPreferences.Status.Failed -> showAlert(Alerts.PncPaymentChangeFailed)
                else -> {
                    // NOP
                }
            }
        }

        // The equality check avoids re-assigning the same value, so the switch listener is only
        // triggered when the state really differs.
        viewModel.easyChargingEnabled.observe(viewLifecycleOwner) {
            if (easyChargingSwitch.isChecked != it) {
                easyChargingSwitch.isChecked = it
            }
        }

        viewModel.userAccount.observe(viewLifecycleOwner) {
            when (it.userType) {
                Account.UserType.User -> {
                    setLoggedInUi(it.email)
                }
                Account.UserType.Guest -> {
                    setLoggedOutUi()
                }
                else -> throw IllegalStateException("Unrecognized UserType: ${it.userType}")
            }
        }

        viewModel.events.observeEvent(viewLifecycleOwner) {
            when (it) {
                SettingsViewModel.SettingsEvent.UserLoggedIn -> {
                    // Login and logout messages go to messageCoordinatorLayout, while charger and
                    // Plug & Charge feedback uses feedbackCoordinatorLayout.
                    EventMessages.showSuccessfulLogin(messageCoordinatorLayout)
                }
                SettingsViewModel.SettingsEvent.UserLoggedOut -> {
                    EventMessages.showSuccessfulLogout(messageCoordinatorLayout)
                }
            }
        }
        viewModel.network.observe(viewLifecycleOwner) { state ->
            settingsBannerNetwork.isVisible = state is NetworkState.Disconnected
        }
        viewModel.maintenance.observe(viewLifecycleOwner) { mode ->
            settingsBannerMaintenance.isVisible = mode == MaintenanceMode.Active
        }
        // The loaded header is shown at once, with no loading or error phase on this screen.
        setToolbar()
    }

    private fun setLoggedInUi(email: String) {
        accountIcon.setImageTint(R.color.black)
        loginLayoutTextView.text = getString(R.string.settings_driver_accounts_logged_in)
        loginEmailTextView.text = email
        // The row's click target is replaced on each account change, so it always matches the
        // latest user type.
        loginTextLayout.setOnClickListener {
            navigator.redirect(NavDestination.AccountSettingsFragment.id)
        }
    }

    private fun setLoggedOutUi() {
        accountIcon.setImageTint(R.color.colorPrimary)
        loginLayoutTextView.text = getString(
            R.string.settings_driver_accounts_not_logged_in_android,
            getString(R.string.app_name)
        )
        loginEmailTextView.text = ""
        loginTextLayout.setOnClickListener {
            navigator.redirect(
                NavDestination.LoginFragment.id,
                LoginFragmentArgs(true).toBundle()
            )
        }
    }

    private fun setToolbar() {
        loadingLayout.gone()
        errorLayout.gone()
        loadedLayout.visible()
        loadedMessageTextView.text = getString(R.string.settings).capitalize()
    }

    private fun setLayout() {
        setEasyCharging()
        setUserGroups()
        setPlugAndCharge()

        val tokenModel = viewModel.appToken.value
        // With no token the list is empty, so setPersonalCharger hides the charger section.
        setPersonalCharger(tokenModel?.personalChargerSettings ?: emptyList())

        swipeRefreshLayout.run {
            if (isRefreshing) {
                isRefreshing = false
            }
        }
    }

    private fun updateUserGroups() {
        viewModel.fetchToken()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView(this, AnalyticsHelper.Screens.Settings)
    }

    override fun onDestroyView() {
        // Cleared before super so the activity-scoped view model does not keep a dialog built with
        // this fragment as its listener after the view is gone.
        viewModel.pauseChargingPickerDialog = null
        super.onDestroyView()
    }

    private fun setMeasuringUnit(measuringUnit: String) {
        measuringUnitTextView.text = measuringUnit
    }

    private fun setEasyCharging() {
        settingsChargingLabel.text = getString(R.string.charging).lowercase()
        // The !! throws if easyChargingEnabled has no value yet when setLayout runs.
        easyChargingSwitch.isChecked = viewModel.easyChargingEnabled.value!!
    }

    private fun setWallet(items: Int = 0) {
        // For example, 3 stored methods show number_set formatted with 3; 0, the default, or a
        // negative count shows the add label.
        paymentMethodsNumber.text = if (items > 0) getString(
            R.string.number_set,
            items
        ) else {
            getString(R.string.add)
        }
    }

    private fun setUserGroups() {
        val tokenModel = viewModel.appToken.value

        // A null token, null groups or an empty list all hide the row; 2 groups show "2" and make
        // the row visible.
        tokenModel?.groups?.let {
            if (it.size > 0) {
                chargingGroupsNumber.text = it.size.toString()
                chargingGroupsLayout.visible()
            } else {
                chargingGroupsLayout.gone()
            }
        } ?: chargingGroupsLayout.gone()
    }

    private fun setPlugAndCharge() {
        // The click reads pncEnabled at tap time, not when the listener is attached, so it follows
        // later state changes.
        settingsPncRow.setOnDebounceClickListener {
            if (viewModel.pncEnabled.value == true) {
                // With Plug & Charge enabled but no payment id from getVidMappingPaymentId, the
                // tap does nothing.
                viewModel.getVidMappingPaymentId()?.let {
                    navigator.redirect(
                        NavDestination.PlugAndChargeSettingsFragment.id,
                        PlugAndChargeSettingsFragmentArgs(it).toBundle()
                    )
                }
            } else {
                navigator.redirect(NavDestination.AboutPlugAndChargeFragment.id)
            }
        }
    }

    private fun updatePlugAndChargeState(enabled: Boolean) {
        settingsPncState.setText(if (enabled) R.string.enabled else R.string.disabled)
    }

    private fun setPersonalCharger(personalChargers: List<PersonalChargerSettingsModel>) {
        // Only the first settings entry is used; an empty list falls through and hides the
        // section.
        personalChargers.firstOrNull()?.let { personalCharger ->
            setPeakTariffSwitch(personalCharger.pauseEnabled)

            val startTime = personalCharger.startTime
            val endTime = personalCharger.endTime

            if (startTime != null && endTime != null) {
                // Both times are parsed with the HH:mm:ss pattern; if either parse returns null,
                // the section is hidden.
                val startCalendar = DateUtils.convertUTCToLocal(startTime, "HH:mm:ss")
                val endCalendar = DateUtils.convertUTCToLocal(endTime, "HH:mm:ss")

                if (startCalendar != null && endCalendar != null) {
                    viewModel.setStartTimeCalendar(
                        startCalendar[Calendar.HOUR_OF_DAY],
                        startCalendar[Calendar.MINUTE]
                    )

                    viewModel.setEndTimeCalendar(
                        endCalendar[Calendar.HOUR_OF_DAY],
                        endCalendar[Calendar.MINUTE]
                    )

                    // Labels are read back from the view model calendars just set, so the text
                    // matches the values the pickers and updatePersonalCharger defaults will use.
                    peakTariffStartTextView.text =
                        getString(
                            R.string.hhmm,
                            DateUtils.formatMinutesOrHours(viewModel.startTimeCalendar[Calendar.HOUR_OF_DAY]),
                            DateUtils.formatMinutesOrHours(viewModel.startTimeCalendar[Calendar.MINUTE])
                        )

                    peakTariffEndTextView.text =
                        getString(
                            R.string.hhmm,
                            DateUtils.formatMinutesOrHours(viewModel.endTimeCalendar[Calendar.HOUR_OF_DAY]),
                            DateUtils.formatMinutesOrHours(viewModel.endTimeCalendar[Calendar.MINUTE])
                        )

                    personalChargerLayout.visible()

                    // Returning here skips the gone call below; every other path ends with the
                    // section hidden.
                    return
                }
            }
        }
        personalChargerLayout.gone()
    }

    fun showTimePickerDialog(tag: String, title: String) {
        // The tag selects which calendar seeds the picker, so it opens at the currently stored
        // time for that end of the schedule.
        val (hourOfDay, minute) =
            if (tag == START_TIME_PICKER_DIALOG_TAG) {
                with(viewModel.startTimeCalendar) {
                    Pair(get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE))
                }
            } else {
                with(viewModel.endTimeCalendar) {
                    Pair(get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE))
                }
            }

        // Any earlier dialog is dismissed before the new one replaces it, so at most one picker is
        // tracked at a time.
        viewModel.pauseChargingPickerDialog?.dismiss()
        viewModel.pauseChargingPickerDialog = CommonUtils.getTimePickerDialog(
            this,
            title,
            hourOfDay,
            minute,
            true
        )
        // The tag given here is what onTimeSet reads back to tell a start pick from an end pick.
        viewModel.pauseChargingPickerDialog?.show(childFragmentManager, tag)
    }

    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {
        // A null dialog is ignored, and the seconds value is never used.
        view?.let {
            if (it.tag == START_TIME_PICKER_DIALOG_TAG) {
                // Picking either time always turns pausing on; the other end keeps its calendar
                // value through the defaults. For example, picking end 22:15 while start is 07:00
                // sends true, 7, 0, 22, 15.
                updatePersonalCharger(
                    pauseEnabled = true,
                    startHourOfDay = hourOfDay,
                    startMinute = minute
                )
            } else {
                updatePersonalCharger(
                    pauseEnabled = true,
                    endHourOfDay = hourOfDay,
                    endMinute = minute
                )
            }
        }
    }

    /**
     * Defaults are read from the view model calendars at call time, so callers pass only what
     * changed.
     */
    private fun updatePersonalCharger(
        pauseEnabled: Boolean,
        startHourOfDay: Int = viewModel.startTimeCalendar[Calendar.HOUR_OF_DAY],
        startMinute: Int = viewModel.startTimeCalendar[Calendar.MINUTE],
        endHourOfDay: Int = viewModel.endTimeCalendar[Calendar.HOUR_OF_DAY],
        endMinute: Int = viewModel.endTimeCalendar[Calendar.MINUTE]
    ) {
        // Dimming and detaching the time pickers first blocks further picks until the
        // privateCharger observer re-enables the section; the pause switch row's listener stays
        // attached.
        disablePrivateChargersLayout()
        requestedPauseEnabled = pauseEnabled
        requestedStartHourOfDay = startHourOfDay
        requestedStartMinute = startMinute
        requestedEndHourOfDay = endHourOfDay
        requestedEndMinute = endMinute
        val tokenModel = viewModel.appToken.value

        // The token's current settings list goes with the request, and is null when no token is
        // loaded.
        viewModel.updatePersonalCharger(
            tokenModel?.personalChargerSettings,
            pauseEnabled,
            startHourOfDay,
            startMinute,
            endHourOfDay,
            endMinute
        )
    }

    private fun setPeakTariffSwitch(enable: Boolean) {
        peakTariffsSwitch.isChecked = enable
        // The start and end rows are shown only while pausing is on.
        peakTariffStartLayout.visibility = if (enable) View.VISIBLE else View.GONE
        peakTariffEndLayout.visibility = if (enable) View.VISIBLE else View.GONE
    }

    private fun disablePrivateChargersLayout() {
        personalChargerLayout.alpha = 0.5f
        peakTariffStartLayout.setOnClickListener(null)
        peakTariffEndLayout.setOnClickListener(null)
    }

    private fun enablePrivateChargersLayout() {
        personalChargerLayout.alpha = 1f
        peakTariffStartLayout.setOnClickListener(peakTariffStartClickListener)
        peakTariffEndLayout.setOnClickListener(peakTariffEndClickListener)
    }

    private fun setReset() {
        reset.setOnClickListener(resetClickListener)
    }

    private fun setTerms() {
        terms.setOnClickListener(termsClickListener)
        // Terms and privacy labels are lowercased from whatever text the view already holds.
        terms.text = terms.text.toString().lowercase()
    }

    private fun setPrivacy() {
        privacy.setOnClickListener(privacyClickListener)
        privacy.text = privacy.text.toString().lowercase()
    }

    private companion object {
        /**
         * Compared in showTimePickerDialog and onTimeSet; only the start tag gets special
         * handling, and any other tag is treated as the end.
         */
        const val START_TIME_PICKER_DIALOG_TAG = "StartTimePickerDialog"
        const val END_TIME_PICKER_DIALOG_TAG = "EndTimePickerDialog"
    }
}
