package com.cynoria.charge.assist.ui.session.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.isChargingAllowed
import com.cynoria.charge.assist.models.enums.EvseStatus
import com.cynoria.charge.assist.models.enums.SessionStatus
import com.cynoria.charge.assist.models.enums.TariffType
import com.cynoria.charge.assist.models.enums.TariffValidity
import com.cynoria.charge.assist.ui.common.adapters.CADividerItemDecoration
import com.cynoria.charge.assist.ui.common.adapters.SessionPaymentListAdapter
import com.cynoria.charge.assist.ui.options.Config
import com.cynoria.charge.assist.ui.options.SessionOptionsFragmentArgs
import com.cynoria.charge.assist.ui.session.State
import com.cynoria.charge.assist.utils.ChargeStatusResponse
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.setCompoundDrawable
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.shared.result.Event
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChargeManagementFragment : Hilt_ChargeManagementFragment() {

    private val paymentAdapter = SessionPaymentListAdapter()

    /**
     * Method to update the information displayed about the toolbar status.
     */
    private fun setToolbar() {
        // Any state other than Success or Error, including an unset value, shows the loading
        // group.
        when (viewModel.state.value) {
            is State.Success -> {
                requireView().findViewById<View>(R.id.evseDetailToolbar)
                    .findViewById<ImageView>(R.id.sessionToolbarNavigation).apply {
                        // A pushed screen shows a back chevron, otherwise a close icon.
                        setImageResource(
                            if (viewModel.isPushed) R.drawable.ic_icon_chevron_left
                            else R.drawable.ic_icon_close_small
                        )
                        setOnClickListener(goBackListener)
                    }
                requireView().findViewById<View>(R.id.evseDetailToolbar)
                    .findViewById<ImageView>(R.id.sessionToolbarMenu).apply {
                        setImageResource(R.drawable.ic_icon_more)
                        setOnDebounceClickListener {
                            // Read at click time, so the options screen gets the latest charging
                            // status. The value is null when no status has arrived yet.
                            val vidStatus =
                                (viewModel.chargingStatus.value as ChargeStatusResponse?)?.statusResponse?.vidStatus
                            navigator.redirect(
                                NavDestination.SessionOptionsFragment.id,
                                SessionOptionsFragmentArgs(
                                    Config(vidStatus, null, false, false)
                                ).toBundle()
                            )
                        }
                    }
                val location = viewModel.data?.location
                requireView().findViewById<TextView>(R.id.sessionToolbarTitle).text =
                    location?.name
                requireView().findViewById<TextView>(R.id.sessionToolbarSubtitle).text =
                    getString(
                        R.string.address_info,
                        location?.address,
                        location?.postalCode,
                        location?.city
                    )
                // Only an explicit true shows the favourite icon. False or an unset value passes
                // null.
                val drawable = if (viewModel.isFavorite.value == true) {
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.ic_icon_favourite
                    )
                } else null
                requireView().findViewById<TextView>(R.id.sessionToolbarTitle)
                    .setCompoundDrawable(drawable)

                requireView().findViewById<View>(R.id.successToolbarGroup).visible()
                requireView().findViewById<View>(R.id.loadingToolbarGroup).gone()
                requireView().findViewById<View>(R.id.errorToolbarGroup).gone()
            }
            is State.Error -> {
                requireView().findViewById<View>(R.id.errorToolbarGroup).visible()
                // Invisible rather than gone, so the success group keeps its layout space while
                // the error group shows.
                requireView().findViewById<View>(R.id.successToolbarGroup).invisible()
                requireView().findViewById<View>(R.id.loadingToolbarGroup).gone()
            }
            else -> {
                requireView().findViewById<View>(R.id.loadingToolbarGroup).visible()
                // Same as in the error state: the success group keeps its space while loading
                // shows.
                requireView().findViewById<View>(R.id.successToolbarGroup).invisible()
                requireView().findViewById<View>(R.id.errorToolbarGroup).gone()
            }
        }
        // Asks the activity to rebuild its options menu so it matches the state just applied.
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Method to set the list for payment and it's adapter
     */
    private fun setSupportedPaymentAdapter() {
        val paymentListView = requireView().findViewById<RecyclerView>(R.id.compatiblePaymentList)
        val context = requireContext()
        paymentListView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(CADividerItemDecoration(context, 1))
            visible()
            // Null turns off item change animations for the payment list.
            itemAnimator = null
            adapter = paymentAdapter
        }
    }

    /**
     * Method to set the status information for the connector
     */
    private fun setConnectorStatus() {
        // Requires loaded session data and throws if viewModel.data is null.
        val evse = viewModel.data!!.evse
        val connectorState = when {
            // Checked first, so it wins over both restriction and status, and the connector shows
            // the success icon with the available-for-charging text.
            evse.chargingNotAllowed -> ConnectorStatus(
                R.drawable.ic_icon_success, R.color.success,
                getString(
                    R.string.first_space_second,
                    evse.displayName,
                    getString(R.string.available_for_charging)
                )
            )
            // Restriction is checked here only for an AVAILABLE connector and ahead of the generic
            // status branch, so an unavailable connector shows its own status instead of the
            // restriction warning.
            evse.restrictedAccess && evse.status == EvseStatus.AVAILABLE ->
                ConnectorStatus(
                    R.drawable.ic_icon_warning,
                    R.color.warning,
                    getString(R.string.connector_status_title_restrictions, evse.displayName),
                    true
                ) {
                    launchStatusUpdate(
                        R.string.charger_with_restrictions_title,
                        R.string.charger_with_restrictions_body,
                        false
                    )
                }
            evse.status != EvseStatus.AVAILABLE -> {
                ConnectorStatus(
                    evse.status.image, evse.status.imageColor,
                    getString(
                        R.string.first_space_second, evse.displayName,
                        getString(evse.status.text)
                    )
                )
            }
            evse.restrictedAccess ->
                ConnectorStatus(
                    R.drawable.ic_icon_warning,
                    R.color.warning,
                    getString(R.string.connector_status_title_restrictions, evse.displayName),
                    true
                ) {
                    launchStatusUpdate(
                        R.string.charger_with_restrictions_title,
                        R.string.charger_with_restrictions_body,
                        false
                    )
                }

            else -> ConnectorStatus(
                evse.status.image, evse.status.imageColor,
                getString(
                    R.string.first_space_second,
                    evse.displayName,
                    getString(evse.status.text)
                )
            )
        }

        // A charging status that is an error takes precedence over a start session error. A
        // StatusError supplies its own type and any other start error maps to SessionStatus.ERROR.
        // The result is null when neither is present.
        val errorStatus = listOfNotNull(
            (viewModel.chargingStatus.value as ChargeStatusResponse?)
                ?.statusResponse?.status?.takeIf { it.isError() },
            (viewModel.startSessionError.value as Event<SessionStartError>?)
                ?.peekContent()?.let { error ->
                    if (error is SessionStartError.StatusError) error.type else SessionStatus.ERROR
                }
        ).firstOrNull()

        // A session error overrides the connector status with a danger state.
        val state = errorStatus?.let {
            // Keeps the connector text but swaps the icon, colour, caret and click action, so a
            // tap opens the error's title and text.
            connectorState.copy(
                icon = R.drawable.ic_icon_warning,
                iconColor = R.color.danger,
                showCaret = true,
                listener = {
                    launchStatusUpdate(errorStatus.title, errorStatus.text, false)
                }
            )
        } ?: connectorState

        requireView().findViewById<View>(R.id.connectorStatusLayout).run {
            findViewById<ImageView>(R.id.statusImageView)
                .setImageResource(state.icon)
            findViewById<ImageView>(R.id.statusImageView)
                .setImageTint(state.iconColor)
            findViewById<TextView>(R.id.statusTextView).text = state.text
            findViewById<ImageView>(R.id.statusCaretRight).visibility =
                if (state.showCaret) View.VISIBLE else View.GONE
            // A null listener makes the tap do nothing, which is the case for states without
            // details.
            setOnDebounceClickListener {
                state.listener?.invoke()
            }
        }
    }

    /**
     * Method to update the charging cost information.
     */
    private fun setInfo() {
        val evse = viewModel.data?.evse
        // When charging is not allowed, the tariff logic is skipped. Info options are reset, only
        // the no-payment-method and not-supported items show, and the add or manage wallet view is
        // hidden.
        if (evse?.chargingNotAllowed == true) {
            viewModel.resetInfoOptions()
            updateInfoItemVisibility(
                listOf(
                    InfoLayoutType.INFO_NO_PM_AVAILABLE,
                    InfoLayoutType.INFO_NOT_SUPPORTED
                )
            )
            setInfoWallet(false)
            return
        }
        viewModel.data?.let { data ->
            val hasDefaultPaymentMethod = data.tariffs?.any { !it.isDefaultTariff } ?: false
            val addPaymentText = if (hasDefaultPaymentMethod) {
                // lowercase() without a locale uses the root locale, so the result does not depend
                // on the device language.
                getString(R.string.manage_payment_methods).lowercase()
            } else {
                getString(R.string.add_payment_method).lowercase()
            }
            setInfoWallet(
                showAddOrManageView = true,
                addPaymentText,
                if (hasDefaultPaymentMethod) managePaymentMethodsListener else addPaymentMethodListener
            )
        }
        viewModel.tariffItemForSelectedPaymentMethod?.let { tariffItem ->
            viewModel.data?.let { data ->
                val updateList = mutableListOf<InfoLayoutType>()
                // Only a VALID tariff passes real charging, connector and tariff status into
                // setButton. Every other validity shows the no-tariff item instead.
                when (tariffItem.validity) {
                    TariffValidity.VALID -> {
                        val selectedTariff = tariffItem.tariff
                        if (selectedTariff?.tariffType == TariffType.WHOLESALE) {
                            // show this only if the tariff has type of WHOLESALE
                            updateList.add(InfoLayoutType.INFO_EV_COSTS)
                        }
                        if (selectedTariff?.isVatIncluded == true) {
                            updateList.add(InfoLayoutType.INFO_INCLUDES_VAT)
                        }
                        setButton(
                            isChargingAllowed = data.isChargingAllowed,
                            evseStatus = data.evse.status,
                            tariffStatus = viewModel.tariffItemForSelectedPaymentMethod?.validity
                        )
                    }
                    else -> {
                        updateList.add(InfoLayoutType.INFO_NO_TARIFF)
                        setButton(null, null, null, true)
                    }
                }
                // The list is empty for a valid tariff that is neither wholesale nor VAT
                // inclusive.
                updateInfoItemVisibility(updateList)
            }
        } ?: run {
            // Without a tariff item for the selected payment method, info options are reset and
            // setButton gets no status.
            viewModel.resetInfoOptions()
            // With a payment method selected, only the no-selected-payment-method item is hidden.
            // Without one, that item is the one shown.
            if (viewModel.selectedPaymentMethod != null) {
                hideInfoItemVisibility(InfoLayoutType.INFO_NO_SPM)
            } else updateInfoItemVisibility(listOf(InfoLayoutType.INFO_NO_SPM))
            setButton(null, null, null, true)
        }
    }
}
