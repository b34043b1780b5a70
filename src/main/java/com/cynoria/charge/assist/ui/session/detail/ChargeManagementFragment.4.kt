package com.cynoria.charge.assist.ui.session.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.enums.EvseStatus
import com.cynoria.charge.assist.models.enums.TariffValidity
import com.cynoria.charge.assist.models.getSupportedPaymentMethodsAsPaymentOptions
import com.cynoria.charge.assist.models.shouldShowProxyOption
import com.cynoria.charge.assist.ui.common.adapters.SessionPaymentListAdapter
import com.cynoria.charge.assist.ui.common.adapters.SessionPaymentOption
import com.cynoria.charge.assist.ui.components.PaymentOptionView
import com.cynoria.charge.assist.ui.supportedpayments.SupportedPaymentsFragmentArgs
import com.cynoria.charge.assist.utils.CommonUtils
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.extensions.DebounceClickListener
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_charge_management.*

@AndroidEntryPoint
class ChargeManagementFragment : Hilt_ChargeManagementFragment() {

    private val paymentAdapter = SessionPaymentListAdapter(
        object : SessionPaymentListAdapter.Listener {
            override fun onPaymentOptionClicked(
                paymentOption: SessionPaymentOption,
                position: Int,
            ) {
                // Updates the selection first, because the proxy check below reads
                // viewModel.selectedPaymentOption and must see the option just clicked.
                viewModel.onPaymentItemClicked(paymentOption)
                handleProxyOptionAvailability(viewModel.selectedPaymentOption)
            }
        }
    )

    // region Setup
    private fun setSupportedPaymentsLayout() {
        // A missing location or pms list counts as empty, and null entries are dropped before the
        // icon slots are filled.
        val paymentMethods = (viewModel.data?.location?.pms ?: emptyList()).filterNotNull()

        if (paymentMethods.isEmpty()) {
            supportedPaymentsMethodsLayout.gone()
        } else {
            // The first three methods get an icon, a fourth one only shows the arrow
            paymentMethods.take(4).forEachIndexed { index, paymentMethod ->
                when (index) {
                    // Icons are only made visible here, never hidden. With fewer than three
                    // methods, the unused slots keep their layout visibility.
                    0 -> {
                        pm1ImageView.visible()
                        pm1ImageView.setImageResource(paymentMethod.imageResource)
                        pm1ImageView.setImageTint(paymentMethod.imageColorResource)
                    }
                    1 -> {
                        pm2ImageView.visible()
                        pm2ImageView.setImageResource(paymentMethod.imageResource)
                        pm2ImageView.setImageTint(paymentMethod.imageColorResource)
                    }
                    2 -> {
                        pm3ImageView.visible()
                        pm3ImageView.setImageResource(paymentMethod.imageResource)
                        pm3ImageView.setImageTint(paymentMethod.imageColorResource)
                    }
                    // A fourth method gets no icon, only the arrow. Methods after the fourth are
                    // not shown.
                    3 -> arrowIcon.visible()
                }
            }
            supportedPaymentsMethodsLayout.visible()
            supportedPaymentsMethodsLayout.setOnDebounceClickListener {
                navigator.redirect(
                    NavDestination.SupportedPaymentsFragment.id,
                    SupportedPaymentsFragmentArgs(viewModel.locationId).toBundle()
                )
            }
        }
    }

    private fun setMobilePay(defaultCurrency: String?,
                             defaultEnergyPrice: Double?,
                             defaultFlatPrice: Double?,
                             defaultTimePrice: Double?,) {
        if (viewModel.showMobilePay()) {
            mobilePay.visible()
            (mobilePay as PaymentOptionView).Builder()
                .currency(defaultCurrency)
                .energyPrice(defaultEnergyPrice)
                .flatPrice(defaultFlatPrice)
                .timePrice(defaultTimePrice)
                .center()
                .icon(
                    AppCompatResources.getDrawable(
                        requireContext(), R.drawable.logo_mobile_pay
                    )
                )
                .title(requireContext().getString(R.string.default_mobile_pay))
                .bind()
        } else {
            mobilePay.gone()
        }
    }

    private fun setAvailablePaymentOptions(isChargingAllowed: Boolean) {
        if (isChargingAllowed) {
            // Stays null whenever data is null, even if a payment method is selected.
            val selectedMethodId = viewModel.data?.let {
                viewModel.selectedPaymentMethod?.id
            }

            // Made mutable so the proxy option can be appended. Null data gives an empty list.
            val paymentOptions =
                viewModel.data?.getSupportedPaymentMethodsAsPaymentOptions(
                    selectedPaymentId = selectedMethodId
                ).orEmpty().toMutableList()

            viewModel.data?.let {
                if (it.shouldShowProxyOption()) {
                    val mobileWallet = getString(R.string.default_mobile_pay)
                    // The proxy option always goes after the supported methods.
                    paymentOptions.add(
                        SessionPaymentOption.getProxyOption(
                            recipient = mobileWallet,
                            paymentInfo = defaultPaymentInfo
                        )
                    )
                }

            }

            paymentAdapter.submitList(paymentOptions)
        } else {
            compatiblePaymentList.gone()
        }
    }
    //endregion

    //region Tariffs Info
    private fun updateInfoItemVisibility(
        infoTypes: List<InfoLayoutType>,
        updateLayout: Boolean = true,
    ) {
        // Types with no entry in infoLayoutOptions are silently skipped. Passing updateLayout =
        // false lets a caller change several flags and redraw once.
        infoTypes.forEach { infoType -> viewModel.infoLayoutOptions[infoType]?.isVisible = true }

        if (updateLayout) {
            setInfoLayout()
        }
    }

    private fun hideInfoItemVisibility(infoType: InfoLayoutType, updateLayout: Boolean = true) {
        viewModel.infoLayoutOptions[infoType]?.isVisible = false

        if (updateLayout) {
            setInfoLayout()
        }
    }

    private fun setInfoLayout() {
        // Cleared on every rebuild, so repeated calls never stack duplicate entries.
        infoDescriptionsLayout.removeAllViews()

        // Tariffs with no payment method are dropped first, so the !! in the next step cannot
        // throw.
        val selectedTariff = viewModel.data?.let { locationData ->
            locationData.tariffs
                ?.filter { it.paymentMethod != null }
                ?.find { it.paymentMethod!!.id == viewModel.selectedPaymentMethod?.id }
        }

        val tariff = selectedTariff?.tariff

        val totalVat = viewModel.data?.sessionStatus?.totalVat

        // Set only when the selected tariff is VALID and no session is active. Otherwise it stays
        // null and no server description is added.
        val serverResponseDescriptions =
            tariff
                .takeIf { selectedTariff?.validity == TariffValidity.VALID }
                ?.takeIf { !viewModel.isActiveSession() }
                ?.let {
                    CommonUtils.getTariffsDescription(it.descriptions ?: emptyList())?.text
                }

        // A server description turns on only the INFO_WALLET_SERVER_DESCRIPTION entry. Every other
        // entry keeps its current visibility.
        if (serverResponseDescriptions != null) {
            viewModel.infoLayoutOptions.onEach {
                when (it.key) {
                    InfoLayoutType.INFO_WALLET_SERVER_DESCRIPTION -> {
                        it.value.isVisible = true
                    }
                    else -> {
                        // Ignore other info layout options
                    }
                }
            }
        }

        viewModel.infoLayoutOptions.filter {
            it.value.isVisible
        }.onEach {
            when (it.key) {
                InfoLayoutType.INFO_INCLUDES_VAT -> {
                    // The full VAT sentence needs the currency, the total VAT and the percentage.
                    // If any of these is missing, it falls back to the generic tariff message.
                    if (tariff != null && tariff.vatPercentage != null && totalVat != null) {
                        addInfoItem(
                            getString(R.string.vat_amount,
                                tariff.currency,
                                totalVat,
                                tariff.vatPercentage),
                            it.value.icon, it.value.iconColor)
                    } else {
                        // Either empty or a whole-number prefix with a trailing space. For
                        // example, 21.0 gives "21% " and 20.5 gives "20% ", because toInt
                        // truncates.
                        var vatPercentage = ""
                        tariff?.vatPercentage?.let { vatPercentage = "${it.toInt()}% " }
                        addInfoItem(
                            getString(R.string.tariff_message, vatPercentage),
                            it.value.icon, it.value.iconColor)
                    }
                }
                InfoLayoutType.INFO_WALLET_SERVER_DESCRIPTION -> {
                    addInfoItem(
                        serverResponseDescriptions!!,
                        it.value.icon,
                        it.value.iconColor)
                }
                else ->
                    addInfoItem(getString(it.value.text), it.value.icon, it.value.iconColor)
            }
        }
    }

    private fun setInfoWallet(showAddOrManageView: Boolean,
                              text: String = String(),
                              clickListener: DebounceClickListener? = null) {
        // Defaults hide the view with empty text. A null clickListener clears any previous
        // listener.
        addOrManageWalletTextView.visibility = if (showAddOrManageView) View.VISIBLE else View.GONE
        addOrManageWalletTextView.text = text
        addOrManageWalletTextView.setOnClickListener(clickListener)
    }

    private fun addInfoItem(text: String, @DrawableRes iconResource: Int, @ColorRes iconTint: Int) {
        val inflater = layoutInflater
        val parentView = infoDescriptionsLayout

        val itemView = inflater.inflate(R.layout.info_entry_layout, parentView, false)
        // The tag holds the entry text, so an entry can be found by its text.
        itemView.tag = text

        val imageView = itemView.findViewById<ImageView>(R.id.entryImageView)
        imageView.setImageResource(iconResource)
        itemView.findViewById<ImageView>(R.id.entryImageView).setImageTint(iconTint)

        val textView = itemView.findViewById<TextView>(R.id.entryDescription)
        textView.text = text

        infoDescriptionsLayout.addView(itemView)
    }
    //endregion

    private fun setOperatorSupportLayout() {
        operatorSupportLayout.setOnClickListener(servicerClickListener)
    }

    private fun setButton(isChargingAllowed: Boolean? = null,
                          evseStatus: EvseStatus? = null,
                          validity: TariffValidity? = null,
                          disable: Boolean = false,) {
        // Any failed condition gives the secondary colour and a null listener, so taps do nothing.
        // A null isChargingAllowed counts as not allowed, and the all-default call is disabled.
        if (disable ||
            isChargingAllowed != true ||
            evseStatus != EvseStatus.AVAILABLE ||
            validity != TariffValidity.VALID
        ) {
            button.format(
                R.color.secondary,
                textString = getString(R.string.start_charging),
                icon = R.drawable.ic_icon_charge_session_on,
                listener = null)
        } else {
            // Differs from the disabled branch only in colour and listener.
            button.format(
                R.color.colorPrimary,
                textString = getString(R.string.start_charging),
                icon = R.drawable.ic_icon_charge_session_on,
                listener = startChargingClickListener)
        }
    }
}
