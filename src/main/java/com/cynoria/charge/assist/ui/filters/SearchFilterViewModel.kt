/*
 * Keeps a pending SearchFilter, seeded from FiltersManager, that the screen edits through setters
 * and that is written back only on save. Each setter replaces filter with a copy rather than
 * changing it in place. The LiveData fields take their values from the first filter and are
 * refreshed only by reset. save copies every field to FiltersManager, calls updateFilters, then
 * posts done.
 */
package com.cynoria.charge.assist.ui.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cynoria.charge.assist.models.enums.ConnectorPowerTypeModel
import com.cynoria.charge.assist.models.enums.ConnectorStandard
import com.cynoria.charge.assist.utils.FiltersManager
import com.cynoria.shared.result.Event
import javax.inject.Inject

class SearchFilterViewModel @Inject constructor(
    private val filtersManager: FiltersManager,
) : ViewModel() {

    /**
     * Read once from FiltersManager when the view model is built and not read from the manager
     * again.
     */
    var filter = SearchFilter(
        isAvailable = filtersManager.filterStatusAvailable,
        polarity = filtersManager.filterPolarity,
        connectorType = filtersManager.filterConnectorType,
        mobilePayEnabled = filtersManager.filterPaymentOptionsMobilePay,
        fastChargingEnabled = filtersManager.filterFastCharging,
        allLocations = filtersManager.semiPublicCharger,
    )

    private val _isAvailable = MutableLiveData(filter.isAvailable)
    val isAvailable: LiveData<Boolean>
        get() = _isAvailable

    private val _polarity = MutableLiveData(filter.polarity)
    val polarity: LiveData<ConnectorPowerTypeModel?>
        get() = _polarity

    private val _connectorType = MutableLiveData(filter.connectorType)
    val connectorType: LiveData<ConnectorStandard?>
        get() = _connectorType

    private val _mobilePayEnabled = MutableLiveData(filter.mobilePayEnabled)
    val mobilePayEnabled: LiveData<Boolean>
        get() = _mobilePayEnabled

    private val _fastChargingEnabled = MutableLiveData(filter.fastChargingEnabled)
    val fastChargingEnabled: LiveData<Boolean>
        get() = _fastChargingEnabled

    private val _allLocations = MutableLiveData(filter.allLocations)
    val allLocations: LiveData<Boolean>
        get() = _allLocations

    private val _done = MutableLiveData<Event<Unit>>()
    val done: LiveData<Event<Unit>>
        get() = _done

    fun setIsAvailableEnabled(enabled: Boolean) {
        filter = filter.copy(isAvailable = enabled)
    }

    fun setPolarity(name: String?) {
        // A null name clears the polarity, and a name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        filter = filter.copy(polarity = name?.let { ConnectorPowerTypeModel.valueOf(it) })
    }

    fun setConnectorType(name: String?) {
        // Maps by enum constant name, as setPolarity does, and null clears the connector type.
        filter = filter.copy(connectorType = name?.let { ConnectorStandard.valueOf(it) })
    }

    fun setIsMobilePayEnabled(enabled: Boolean) {
        filter = filter.copy(mobilePayEnabled = enabled)
    }

    fun setIsFastChargingEnabled(enabled: Boolean) {
        filter = filter.copy(fastChargingEnabled = enabled)
    }

    fun setShowAllChargersEnabled(enabled: Boolean) {
        filter = filter.copy(allLocations = enabled)
    }

    /**
     * All six values are written before updateFilters runs, and done is set only after
     * updateFilters returns.
     */
    fun save() {
        filtersManager.filterStatusAvailable = filter.isAvailable
        filtersManager.setFilterPolarity(filter.polarity?.name)
        // The connector type is passed as its standard property, while polarity is passed as its
        // enum name.
        filtersManager.setFilterConnectorType(filter.connectorType?.standard)
        filtersManager.filterPaymentOptionsMobilePay = filter.mobilePayEnabled
        filtersManager.filterFastCharging = filter.fastChargingEnabled
        filtersManager.semiPublicCharger = filter.allLocations
        filtersManager.updateFilters()
        _done.value = Event(Unit)
    }

    /**
     * Restores the SearchFilter defaults and pushes each one into its LiveData; FiltersManager is
     * not changed until save is called.
     */
    fun reset() {
        filter = SearchFilter()
        _isAvailable.value = filter.isAvailable
        _polarity.value = filter.polarity
        _connectorType.value = filter.connectorType
        _mobilePayEnabled.value = filter.mobilePayEnabled
        _fastChargingEnabled.value = filter.fastChargingEnabled
        _allLocations.value = filter.allLocations
    }
}
