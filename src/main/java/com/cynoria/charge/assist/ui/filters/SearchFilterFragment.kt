/*
 * Shows a search filter screen whose radio buttons and checkboxes mirror the filter state held by
 * SearchFilterViewModel. User input goes through change listeners into view model setters, while
 * observers of the view model's LiveData check the matching widgets. Apply calls save, reset calls
 * reset, and the done event pops the back stack. Connector choices are inflated at runtime, one
 * per ConnectorStandard plus a leading "any" item tagged with the localized "any" string.
 * setLayout must run before the observers and the connector listener, since both read that string.
 */
package com.cynoria.charge.assist.ui.filters

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.enums.ConnectorPowerTypeModel
import com.cynoria.charge.assist.models.enums.ConnectorStandard
import com.cynoria.charge.assist.utils.extensions.capitalize
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.spannedString
import com.cynoria.charge.assist.utils.extensions.withAnnotations
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_search_filter.*
import java.util.Locale

@AndroidEntryPoint
class SearchFilterFragment : Hilt_SearchFilterFragment(R.layout.fragment_search_filter) {

    private val viewModel: SearchFilterViewModel by viewModels()
    /**
     * Assigned first thing in setLayout; reading it earlier throws. It is both the tag of the
     * "any" connector button and the value that stands for no connector filter.
     */
    private lateinit var unsetConnectorFilter: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before observers, so an observer that changes a checked state
        // also fires that widget's listener, which writes the same value back to the view model.
        setLayout()
        setObservers()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView(this, AnalyticsHelper.Screens.HomeSearchFilter)
    }

    private fun setLayout() {
        unsetConnectorFilter = getString(R.string.any)
        connectorLabel.text = connectorLabel.text.toString().toLowerCase(Locale.ROOT)
        setToolbar()
        addConnectors()
        applyFiltersButton.setOnClickListener { viewModel.save() }
        resetIconLayout.setOnClickListener { viewModel.reset() }
        resetRequiredFeaturesTextView.setOnClickListener { resetRequiredFeatures() }
        // Each status listener acts only on becoming checked, so the sibling being unchecked does
        // not write a second value. Any stores false, Available stores true.
        statusAnyRadioButton.setOnCheckedChangeListener { _, isChecked ->  if (isChecked) viewModel.setIsAvailableEnabled(!isChecked)}
        statusAvailableRadioButton.setOnCheckedChangeListener { _, isChecked ->  if (isChecked) viewModel.setIsAvailableEnabled(isChecked)}
        polarityAnyRadioButton.setOnCheckedChangeListener { _, isChecked -> if (isChecked) viewModel.setPolarity(null) }
        // Choosing AC stores AC_1_PHASE. The observer shows both AC phases on this button, and its
        // check leaves a saved AC_3_PHASE as it is until the user reselects AC.
        polarityACRadioButton.setOnCheckedChangeListener { _, isChecked -> if (isChecked && viewModel.filter.polarity != ConnectorPowerTypeModel.AC_3_PHASE) viewModel.setPolarity(ConnectorPowerTypeModel.AC_1_PHASE.name) }
        polarityDCRadioButton.setOnCheckedChangeListener { _, isChecked -> if (isChecked) viewModel.setPolarity(ConnectorPowerTypeModel.DC.name) }
        mobilePayCheckBox.setOnCheckedChangeListener { _, isChecked -> viewModel.setIsMobilePayEnabled(isChecked)}
        fastChargingCheckBox.setOnCheckedChangeListener { _, isChecked -> viewModel.setIsFastChargingEnabled(isChecked)}
        // Only the "all" option has a listener; unchecking it stores false, which the observer
        // shows by checking the public-only option.
        semiPublicChargersAll.setOnCheckedChangeListener { _, isChecked -> viewModel.setShowAllChargersEnabled(isChecked) }
        semiPublicChargersAll.text = requireContext().spannedString(R.string.charger_with_semi_public_restrictions_filter_restricted_included_android)
            .withAnnotations(requireContext())
        semiPublicChargersAllInfo.text = requireContext().spannedString(R.string.charger_with_semi_public_restrictions_filter_restricted_included_explanation_android).withAnnotations(requireContext())
    }

    private fun setObservers() {
        viewModel.isAvailable.observe(viewLifecycleOwner) {
            statusAnyRadioButton.isChecked = !it
            statusAvailableRadioButton.isChecked = it
        }
        viewModel.connectorType.observe(viewLifecycleOwner) { connector ->
            val savedFilter = connector?.standard ?: unsetConnectorFilter
            connectorRadioGroup.children.firstOrNull { it.tag == savedFilter }?.let { (it as? RadioButton)?.isChecked = true }
        }
        viewModel.polarity.observe(viewLifecycleOwner) {
            when (it) {
                // Both AC phases map to the single AC button.
                ConnectorPowerTypeModel.AC_1_PHASE, ConnectorPowerTypeModel.AC_3_PHASE -> polarityACRadioButton.isChecked = true
                ConnectorPowerTypeModel.DC -> polarityDCRadioButton.isChecked = true
                null -> polarityAnyRadioButton.isChecked = true
            }
        }
        viewModel.mobilePayEnabled.observe(viewLifecycleOwner) { mobilePayCheckBox.isChecked = it }
        viewModel.fastChargingEnabled.observe(viewLifecycleOwner) { fastChargingCheckBox.isChecked = it }

        viewModel.allLocations.observe(viewLifecycleOwner) {
            semiPublicChargersAll.isChecked = it
            semiPublicChargersPublicOnly.isChecked = !it
        }

        // Leaves the screen when the view model emits its done event.
        viewModel.done.observeEvent(viewLifecycleOwner) { findNavController().popBackStack() }
    }

    // Selecting the "any" item clears the connector type filter
    private val connectorTypeChangeListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked) {
            // A missing or non-String tag gives null, the same as "any".
            val filter = button.tag as? String
            // takeUnless turns the "any" tag into null, so the view model gets no connector
            // filter; any other tag is passed on as the standard.
            viewModel.setConnectorType(filter.takeUnless{ it == unsetConnectorFilter })
        }
    }

    private fun addConnectors() {
        // Clears whatever the group already holds so each call builds the list from scratch.
        connectorRadioGroup.removeAllViews()
        val list = ConnectorStandard.values().map { inflateConnectorItem(it.standard, it.titleRes, it.iconResource) }.toMutableList()
        // Insert at index 0 so "any" is the first choice, ahead of every standard.
        list.add(0, inflateConnectorItem(unsetConnectorFilter, R.string.any))
        list.forEach {
            it.setOnCheckedChangeListener(connectorTypeChangeListener)
            connectorRadioGroup.addView(it)
        }
    }

    private fun inflateConnectorItem(tag: String, titleRes: Int, icon: Int? = null): RadioButton {
        val inflater = layoutInflater
        // attachToRoot is false; addConnectors adds the button only after setting its listener.
        val radioButton = inflater.inflate(R.layout.search_filter_connector_item, connectorRadioGroup, false) as RadioButton
        radioButton.tag = tag
        radioButton.setText(titleRes)
        if (icon != null) {
            // Icon goes at the end side; the "any" item passes no icon and gets none.
            radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(radioButton.context, icon) , null)
        }

        return radioButton
    }

    private fun setToolbar() {
        backIconImageView.setNavigationBack(false)
        // The more icon is shown but does nothing on this screen.
        moreIconLayout.isClickable = false
        moreIconLayout.isFocusable = false
        titleTextView.text = requireContext().getString(R.string.filters).capitalize()
        backIconLayout.setOnDebounceClickListener { it.findNavController().popBackStack() }
    }

    private fun resetRequiredFeatures() {
        // Unchecking the boxes fires their listeners, which is how both features are cleared in
        // the view model as well.
        mobilePayCheckBox.isChecked = false
        fastChargingCheckBox.isChecked = false
    }
}
