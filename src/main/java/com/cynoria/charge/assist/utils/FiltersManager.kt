/*
 * Keeps the map filter choices in persistent preferences through SharedPreferencesManager and
 * turns them into a list of display labels. Each property reads or writes the stored value on
 * every access, with no caching in this class. getActiveFilters builds labels from the current
 * stored values, and updateFilters or save pushes that list to activeFiltersUpdate. Changes made
 * through the setters or reset reach subscribers only after one of those calls.
 */
package com.cynoria.charge.assist.utils

import android.content.Context
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.enums.ConnectorPowerTypeModel
import com.cynoria.charge.assist.models.enums.ConnectorStandard
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FiltersManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sharedPreferencesManager: SharedPreferencesManager
) {

    /**
     * Replays the latest label list to new subscribers. It starts empty, so nothing is emitted
     * until the first updateFilters call, and hide keeps callers from pushing values.
     */
    private val _activeFiltersUpdate: BehaviorSubject<List<String>> = BehaviorSubject.create()
    val activeFiltersUpdate: Observable<List<String>> = _activeFiltersUpdate.hide()

    var filterStatusAvailable: Boolean
        get() = sharedPreferencesManager.isFilterStatusAvailable()
        set(available) {
            sharedPreferencesManager.setFilterStatusAvailable(available)
        }

    /**
     * The stored text is mapped with enum valueOf, which throws IllegalArgumentException when the
     * text names no ConnectorPowerTypeModel constant; a null stored value gives null.
     */
    val filterPolarity: ConnectorPowerTypeModel?
        get() {
            return sharedPreferencesManager.getFilterPolarity()?.let { ConnectorPowerTypeModel.valueOf(it) }
        }

    fun setFilterPolarity(filter: String?) {
        sharedPreferencesManager.setFilterPolarity(filter)
    }

    var semiPublicCharger: Boolean
        get() = sharedPreferencesManager.getSemiPublicCharger()
        set(allChargers) {
            sharedPreferencesManager.setSemiPublicCharger(allChargers)
        }

    val filterConnectorType: ConnectorStandard?
        get() {
            // Compares the stored text with the standard string of each listed constant; null or
            // any other text gives null.
            return when (sharedPreferencesManager.getFilterConnectorType()) {
                ConnectorStandard.CHADEMO.standard -> ConnectorStandard.CHADEMO
                ConnectorStandard.IEC_62196_T2.standard -> ConnectorStandard.IEC_62196_T2
                ConnectorStandard.IEC_62196_T2_COMBO.standard -> ConnectorStandard.IEC_62196_T2_COMBO
                ConnectorStandard.IEC_62196_T1.standard -> ConnectorStandard.IEC_62196_T1
                ConnectorStandard.IEC_62196_T1_COMBO.standard -> ConnectorStandard.IEC_62196_T1_COMBO
                else -> null
            }
        }

    fun setFilterConnectorType(filter: String?) {
        sharedPreferencesManager.setFilterConnectorType(filter)
    }

    var filterPaymentOptionsMobilePay: Boolean
        get() = sharedPreferencesManager.getFilterPaymentOptionsMobilePay()
        set(filter) {
            sharedPreferencesManager.setFilterPaymentOptionsMobilePay(filter)
        }

    var filterFastCharging: Boolean
        get() = sharedPreferencesManager.getFilterFastCharging()
        set(filter) {
            sharedPreferencesManager.setFilterFastCharging(filter)
        }

    /**
     * Labels come in a fixed order: availability, polarity, connector type, mobile pay, fast
     * charging, public-only. For example, with available and fast charging on and semi-public
     * chargers off, the list holds three labels: available, fast charging, then the public filter.
     */
    fun getActiveFilters(): List<String> {
        val resources = context.resources
        val filters: MutableList<String> = ArrayList()
        if (filterStatusAvailable) {
            resources.getString(R.string.available)?.let {
                filters.add(it)
            }
        }
        filterPolarity?.let {
            it.getText(context)?.let { text ->
                filters.add(text)
            }
        }
        filterConnectorType?.let {
            resources.getString(it.titleRes)?.let { type ->
                filters.add(type)
            }
        }
        if (filterPaymentOptionsMobilePay) {
            resources.getString(R.string.mobile_pay)?.let {
                filters.add(it)
            }
        }
        if (filterFastCharging) {
            resources.getString(R.string.fast_charging)?.let {
                filters.add(it)
            }
        }
        // The public-only filter is shown when semi-public chargers are excluded
        if (!sharedPreferencesManager.getSemiPublicCharger()) {
            resources.getString(R.string.semi_public_charger_public_filter)?.let {
                filters.add(it)
            }
        }
        return filters
    }

    fun updateFilters() {
        _activeFiltersUpdate.onNext(getActiveFilters())
    }

    /**
     * Clears five filters in storage only; semiPublicCharger keeps its value and nothing is
     * emitted.
     */
    fun reset() {
        filterStatusAvailable = false
        setFilterPolarity(null)
        setFilterConnectorType(null)
        filterPaymentOptionsMobilePay = false
        filterFastCharging = false
    }

    /**
     * The setters have already written each value, so saving only publishes the current stored
     * state.
     */
    fun save() {
        updateFilters()
    }


}
