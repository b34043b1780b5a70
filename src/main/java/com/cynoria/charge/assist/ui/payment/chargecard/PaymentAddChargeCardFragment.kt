/*
 * A screen for entering a charge card number and submitting it to be added. Each text change goes
 * to the fragment-scoped view model, and its input-state events switch the submit button between a
 * primary-tinted clickable state and a secondary-tinted state with no click listener. Submitting
 * puts the toolbar into loading, locks the field and button, and asks the view model to add the
 * card. The result observer then either refreshes the token through the activity-scoped view model
 * and navigates back, after a dialog when verification is pending, or shows a retry alert and
 * unlocks the screen.
 */
package com.cynoria.charge.assist.ui.payment.chargecard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.enums.PaymentCardStatus
import com.cynoria.charge.assist.ui.BaseFragment
import com.cynoria.charge.assist.ui.MainViewModel
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.extensions.capitalize
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.hideKeyboard
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.isOnBackStack
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.popBackToFirstAvailableDestination
import com.cynoria.charge.assist.utils.extensions.setBackgroundTint
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.showKeyboard
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PaymentAddChargeCardFragment :
    BaseFragment(R.layout.fragment_payment_add_charge_card) {

    //region Variables

    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to this fragment, while mainViewModel is the activity-scoped instance, so fetchToken
     * after a success runs on state shared beyond this screen.
     */
    private val viewModel: PaymentAddChargeCardViewModel by viewModels()

    //endregion

    //region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Layout runs before the observers so the disabled default is in place before any
        // input-state event can override it.
        initLayout()
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen logs another view.
        analytics.logScreenView(
            this, AnalyticsHelper.Screens.PaymentAddChargeCard
        )
    }

    //endregion

    //region Initialization

    private fun initLayout() {

        setToolbar()
        // The button starts disabled until the input state reports a number that can be added.
        setDisabledLayout()

        requireView().findViewById<TextInputEditText>(R.id.cardNumberEditText).showKeyboard()

        requireView().findViewById<TextInputLayout>(R.id.cardNumberInputLayout)
            .setEndIconOnClickListener {
                // Clearing the text fires afterTextChanged below, so the view model also receives
                // the empty string.
                requireView().findViewById<TextInputEditText>(R.id.cardNumberEditText).setText("")
            }

        requireView().findViewById<TextInputEditText>(R.id.cardNumberEditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty string, so the view model always gets a
                // non-null value for every edit, paste or clear.
                viewModel.updateCardNumber(s?.toString() ?: "")
            }
        })
    }

    private fun initObservers() {
        viewModel.addChargeCardResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is PaymentAddChargeCardViewModel.AddChargeCardResult.Success -> {
                    // Without an isLoading argument this replaces the loading toolbar with the
                    // titled one.
                    setToolbar()
                    mainViewModel.fetchToken()

                    // Only a PENDING verification status shows the dialog first; any other status
                    // navigates back at once.
                    if (result.card.verificationStatus == PaymentCardStatus.PENDING) {
                        showSecurityMeasureDialog(result.destinationIds)
                    } else {
                        // The set of destination ids comes from the result and is handed to the
                        // navigation extension unchanged.
                        findNavController().popBackToFirstAvailableDestination(result.destinationIds)
                    }
                }

                is PaymentAddChargeCardViewModel.AddChargeCardResult.Failed -> {
                    // The positive action retries through addChargeCard, which locks the screen
                    // again before calling the view model.
                    showAlert(
                        Alerts.AddChargeCardFailed, callback = object : Alert.Callback {
                            override fun onPositiveTapped() {
                                addChargeCard()
                            }
                        })
                    // Undoes the three locks that addChargeCard applied (button, toolbar, field)
                    // so the user can edit and resubmit.
                    setEnabledLayout()
                    setToolbar()
                    requireView().findViewById<TextInputEditText>(R.id.cardNumberEditText).isEnabled = true
                }
            }
        }
        // The button's enabled state follows the view model's input state after the initial
        // disabled layout.
        viewModel.inputState.observeEvent(viewLifecycleOwner) { isEnabled ->
            if (isEnabled) {
                setEnabledLayout()
            } else {
                setDisabledLayout()
            }
        }
    }

    //endregion

    //region Configurations

    private fun setEnabledLayout() {
        enableButton()
    }

    private fun setDisabledLayout() {
        disableButton()
    }

    private fun enableButton() {
        requireView().findViewById<MaterialButton>(R.id.addChargeCardButton).setBackgroundTint(R.color.colorPrimary)
        // A new listener is set on each enable, and the "disabled" look is only a tint plus a
        // missing listener, because the button's isEnabled flag is never changed.
        requireView().findViewById<MaterialButton>(R.id.addChargeCardButton).setOnDebounceClickListener {
            addChargeCard()
        }
    }

    private fun disableButton() {
        requireView().findViewById<MaterialButton>(R.id.addChargeCardButton).setBackgroundTint(R.color.secondary)
        requireView().findViewById<MaterialButton>(R.id.addChargeCardButton).setOnClickListener(null)
    }

    //endregion

    //region Actions

    fun addChargeCard() {
        // Order: loading toolbar, locked button and field and a hidden keyboard are all in place
        // before the request starts, so no second submit can be tapped meanwhile.
        setToolbar(isLoading = true)
        disableButton()
        requireView().findViewById<TextInputEditText>(R.id.cardNumberEditText).isEnabled = false
        requireView().hideKeyboard()
        // True when SettingsFragment is on the back stack, for example when this screen was
        // reached from settings; the view model receives only this flag.
        val isOpenedFromMainNavigation = findNavController().isOnBackStack(NavDestination.SettingsFragment.id)
        viewModel.addChargeCard(isOpenedFromMainNavigation)
    }

    //endregion

    //region Setters

    private fun setToolbar(isLoading: Boolean = false) {

        // The toolbar is an included layout, so each lookup below is scoped to it.
        val toolbarLayout = requireView().findViewById<View>(R.id.toolbarLayout)

        toolbarLayout.findViewById<FrameLayout>(R.id.backIconLayout).findViewById<ImageView>(R.id.backIconImageView)
            .setNavigationBack()
        // Back pops one entry and stays active even while the toolbar shows loading.
        toolbarLayout.findViewById<FrameLayout>(R.id.backIconLayout).setOnDebounceClickListener {
            it.findNavController().popBackStack()
        }

        // Exactly one of the loading and loaded layouts is shown, and the error layout is hidden
        // in both cases.
        if (isLoading) {
            toolbarLayout.findViewById<LinearLayout>(R.id.loadingLayout)
                .findViewById<TextView>(R.id.loadingMessageTextView).text =
                getString(R.string.loading).capitalize()
            toolbarLayout.findViewById<LinearLayout>(R.id.loadingLayout).visible()
            toolbarLayout.findViewById<FrameLayout>(R.id.loadedLayout).gone()
            toolbarLayout.findViewById<LinearLayout>(R.id.errorLayout).gone()
        } else {
            toolbarLayout.findViewById<TextView>(R.id.loadedMessageTextView).text =
                getString(R.string.add_ev_charge_card).capitalize()
            toolbarLayout.findViewById<LinearLayout>(R.id.loadingLayout).gone()
            toolbarLayout.findViewById<FrameLayout>(R.id.loadedLayout).visible()
            toolbarLayout.findViewById<LinearLayout>(R.id.errorLayout).gone()
        }

        // Invisible rather than gone, so the icon still takes up its space, and its click listener
        // is cleared.
        toolbarLayout.findViewById<FrameLayout>(R.id.moreIconLayout).invisible()
        toolbarLayout.findViewById<FrameLayout>(R.id.moreIconLayout)
            .findViewById<ImageView>(R.id.rightIconImageView).setOnClickListener(null)
    }

    private fun showSecurityMeasureDialog(destinationIds: Set<Int>) {
        // Navigation waits until the user taps the positive action on the notifier.
        showAlert(
            Alerts.AddChargeCardTokenNotifier,
            callback = object : Alert.Callback {
                override fun onPositiveTapped() {
                    findNavController().popBackToFirstAvailableDestination(destinationIds)
                }
            })
    }

    //endregion
}
