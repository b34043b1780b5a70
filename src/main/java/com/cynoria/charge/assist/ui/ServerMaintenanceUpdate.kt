package com.cynoria.charge.assist.ui

import com.cynoria.charge.assist.repository.MaintenanceMode

/**
 * Stores the maintenance mode found by the server status check in
 * [MaintenanceRepository.updateMaintenanceMode].
 */
private suspend fun MainViewModel.updateServerMaintenanceMode(status: MaintenanceMode) {
    // Passes the status on unchanged; any exception from the repository propagates to the caller.
    maintenanceRepository.updateMaintenanceMode(status)
}
