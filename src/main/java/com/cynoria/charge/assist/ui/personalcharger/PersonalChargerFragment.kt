/*
 * Runs the request that adds a personal charger and shows its progress as loading, success or
 * error layouts. In onStart the screen sets LOADING on its own view model and asks the
 * activity-scoped settings view model to update the personal charger with the URL held by the
 * local view model. The settings result is mapped onto SUCCESS or ERROR in the local view model. A
 * single state observer then swaps the toolbar and body layouts for that state. On success the
 * shared main view model is also asked to fetch a token.
 */
package com.cynoria.charge.assist.ui.personalcharger

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.google.android.material.button.MaterialButton
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.api.ApiResult
import com.cynoria.charge.assist.ui.MainViewModel
import com.cynoria.charge.assist.ui.settings.SettingsViewModel
import com.cynoria.charge.assist.utils.extensions.DebounceClickListener
import com.cynoria.charge.assist.utils.extensions.capitalize
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PersonalChargerFragment : Hilt_PersonalChargerFragment(R.layout.fragment_personalcharger) {

    /**
     * Activity-scoped and shared with other screens; used here only to call fetchToken once the
     * charger is added.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()
    /**
     * Fragment-scoped: holds the URL sent with the request and the current screen state that
     * drives the layouts.
     */
    private val viewModel by viewModels<PersonalChargerViewModel>()
    /**
     * Activity-scoped, so the request and its privateCharger result live in the same instance the
     * settings screen uses.
     */
    private val settingsViewModel by activityViewModels<SettingsViewModel>()

    /**
     * Retry runs the whole add flow again, including the reset to LOADING, rather than only
     * resending the request.
     */
    private val retryClickListener by lazy {
        DebounceClickListener { _ ->
            addPersonalCharger()
        }
    }

    private val backClickListener by lazy {
        DebounceClickListener { view ->
            view.findNavController().popBackStack()
        }
    }

    /**
     * Pops everything above settingsFragment but keeps it (inclusive is false), so the user lands
     * on settings even if other screens sit between.
     */
    private val changeSettingsClickListener by lazy {
        DebounceClickListener { view ->
            view.findNavController().popBackStack(R.id.settingsFragment, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back icon sits inside the included toolbar, so it is found through toolbarLayout;
        // each set…Toolbar method attaches the same listener again.
        requireView().findViewById<View>(R.id.toolbarLayout)
            .findViewById<FrameLayout>(R.id.backIconLayout)
            .setOnClickListener(backClickListener)

        requireView().findViewById<RelativeLayout>(R.id.changeSettingsLayout)
            .setOnClickListener(changeSettingsClickListener)

        // Closing after success does the same as back: a single popBackStack.
        requireView().findViewById<MaterialButton>(R.id.successButton)
            .setOnClickListener(backClickListener)

        requireView().findViewById<MaterialButton>(R.id.successButton).text =
            requireContext().getString(R.string.close).capitalize()

        requireView().findViewById<MaterialButton>(R.id.errorButton)
            .setOnClickListener(retryClickListener)

        requireView().apply {
            findViewById<TextView>(R.id.personalChargerLoadingText).text =
                getString(R.string.connecting_personal_charger, getString(R.string.app_name))
            findViewById<TextView>(R.id.personalChargerConnectingMessage).text =
                getString(R.string.personal_charger_added_successfully, getString(R.string.app_name))
        }

        // This observer is the only place the layouts change; addPersonalCharger and the
        // privateCharger observer below both feed it through setState.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                PersonalChargerViewModel.State.LOADING -> setLoadingStateLayout()
                PersonalChargerViewModel.State.SUCCESS -> setSuccessStateLayout()
                PersonalChargerViewModel.State.ERROR -> setErrorStateLayout()
            }
        }

        // Maps the two ApiResult cases onto screen states, so the when needs no else branch; the
        // result payload itself is not read.
        settingsViewModel.privateCharger.observe(viewLifecycleOwner) { appResult ->
            val state = when (appResult) {
                is ApiResult.Success -> PersonalChargerViewModel.State.SUCCESS
                is ApiResult.Error -> PersonalChargerViewModel.State.ERROR
            }
            viewModel.setState(state)
        }
    }

    /**
     * Running the request in onStart repeats it each time the fragment is started again, such as
     * after returning from the background; the action bar is hidden because the layout has its own
     * toolbar.
     */
    override fun onStart() {
        (activity as AppCompatActivity).supportActionBar?.hide()
        addPersonalCharger()
        super.onStart()
    }

    /**
     * LOADING is set before the request so that a result delivered during the call is not
     * overwritten by LOADING afterwards.
     */
    fun addPersonalCharger() {
        viewModel.setState(PersonalChargerViewModel.State.LOADING)
        settingsViewModel.updatePersonalCharger(viewModel.url)
    }

    /**
     * Shows only loadingLayout with the capitalized loading text; moreIconLayout is made invisible
     * rather than gone, and its click listener is cleared so the hidden icon does nothing.
     */
    private fun setLoadingToolbar() {
        requireView().findViewById<View>(R.id.toolbarLayout).apply {
            findViewById<FrameLayout>(R.id.backIconLayout)
                .findViewById<ImageView>(R.id.backIconImageView)
                .setNavigationBack(false)
            findViewById<FrameLayout>(R.id.backIconLayout).setOnClickListener(backClickListener)
            findViewById<LinearLayout>(R.id.loadingLayout)
                .findViewById<TextView>(R.id.loadingMessageTextView)
                .text = requireContext().getString(R.string.loading).capitalize()
            findViewById<LinearLayout>(R.id.loadingLayout).visible()
            findViewById<FrameLayout>(R.id.loadedLayout).gone()
            findViewById<LinearLayout>(R.id.errorLayout).gone()
            findViewById<FrameLayout>(R.id.moreIconLayout).invisible()

            findViewById<FrameLayout>(R.id.moreIconLayout)
                .findViewById<ImageView>(R.id.rightIconImageView)
                .setOnClickListener(null)
        }
    }

    /**
     * Uses loadedLayout as the title area, with the personal charger settings title.
     */
    private fun setSuccessToolbar() {
        requireView().findViewById<View>(R.id.toolbarLayout).apply {
            findViewById<FrameLayout>(R.id.backIconLayout)
                .findViewById<ImageView>(R.id.backIconImageView)
                .setNavigationBack(false)
            findViewById<FrameLayout>(R.id.backIconLayout).setOnClickListener(backClickListener)

            findViewById<TextView>(R.id.loadedMessageTextView).text =
                getString(R.string.personal_charger_settings).capitalize()

            findViewById<LinearLayout>(R.id.loadingLayout).gone()
            findViewById<FrameLayout>(R.id.loadedLayout).visible()
            findViewById<LinearLayout>(R.id.errorLayout).gone()
            findViewById<FrameLayout>(R.id.moreIconLayout).invisible()

            findViewById<FrameLayout>(R.id.moreIconLayout)
                .findViewById<ImageView>(R.id.rightIconImageView)
                .setOnClickListener(null)
        }
    }

    /**
     * The error toolbar also shows loadedLayout, with the failure message as its title, and keeps
     * errorLayout hidden.
     */
    private fun setErrorToolbar() {
        requireView().findViewById<View>(R.id.toolbarLayout).apply {
            findViewById<FrameLayout>(R.id.backIconLayout)
                .findViewById<ImageView>(R.id.backIconImageView)
                .setNavigationBack(false)
            findViewById<FrameLayout>(R.id.backIconLayout).setOnClickListener(backClickListener)

            findViewById<TextView>(R.id.loadedMessageTextView).text =
                getString(R.string.failed_to_add_personal_charger).capitalize()

            findViewById<LinearLayout>(R.id.loadingLayout).gone()
            findViewById<FrameLayout>(R.id.loadedLayout).visible()
            findViewById<LinearLayout>(R.id.errorLayout).gone()
            findViewById<FrameLayout>(R.id.moreIconLayout).invisible()

            findViewById<FrameLayout>(R.id.moreIconLayout)
                .findViewById<ImageView>(R.id.rightIconImageView)
                .setOnClickListener(null)
        }
    }

    /**
     * Each state method sets its toolbar first, then leaves exactly one of the three body layouts
     * visible.
     */
    private fun setLoadingStateLayout() {
        setLoadingToolbar()
        requireView().findViewById<View>(R.id.mainLoadingLayout).visible()
        requireView().findViewById<View>(R.id.mainSuccessLayout).gone()
        requireView().findViewById<View>(R.id.mainErrorLayout).gone()
    }

    private fun setSuccessStateLayout() {
        setSuccessToolbar()
        requireView().findViewById<View>(R.id.mainLoadingLayout).gone()
        requireView().findViewById<View>(R.id.mainSuccessLayout).visible()
        requireView().findViewById<View>(R.id.mainErrorLayout).gone()

        // Runs each time the success layout is applied, so every SUCCESS state the observer
        // receives triggers another token fetch.
        mainViewModel.fetchToken()
    }

    private fun setErrorStateLayout() {
        setErrorToolbar()
        requireView().findViewById<View>(R.id.mainLoadingLayout).gone()
        requireView().findViewById<View>(R.id.mainSuccessLayout).gone()
        requireView().findViewById<View>(R.id.mainErrorLayout).visible()
    }

    /**
     * Logs the screen view on every resume, not only the first time the screen is shown.
     */
    override fun onResume() {
        super.onResume()
        analytics.logScreenView(this, AnalyticsHelper.Screens.PersonalCharger)
    }
}
