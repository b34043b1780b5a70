/*
 * Contract for reading the maintenance mode as a Flow and updating it from a coroutine.
 */
package com.cynoria.charge.assist.repository

import kotlinx.coroutines.flow.Flow

interface MaintenanceRepository {

    val state: Flow<MaintenanceMode>

    suspend fun updateMaintenanceMode(mode: MaintenanceMode)
}
