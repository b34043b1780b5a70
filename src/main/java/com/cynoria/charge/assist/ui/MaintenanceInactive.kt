/*
 * Tells whether the maintenance mode equals Inactive.
 */
package com.cynoria.charge.assist.ui

import com.cynoria.charge.assist.repository.MaintenanceMode

private suspend fun isMaintenanceInactive(mode: MaintenanceMode) = mode == MaintenanceMode.Inactive
