/*
 * Holds the maintenance mode in memory as a StateFlow that starts at Inactive. Collectors receive
 * the latest mode, and emitting the same mode again is not re-delivered.
 */
package com.cynoria.charge.assist.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@Singleton
class MaintenanceDataSource @Inject constructor() : MaintenanceRepository {

    private val _state = MutableStateFlow<MaintenanceMode>(MaintenanceMode.Inactive)
    override val state: Flow<MaintenanceMode> = _state

    override suspend fun updateMaintenanceMode(mode: MaintenanceMode) = _state.emit(mode)
}
