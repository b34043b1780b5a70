/*
 * Reports whether the badge should show: true when the network is Disconnected or maintenance is
 * Active.
 */
package com.cynoria.charge.assist.ui

import com.cynoria.charge.assist.repository.MaintenanceMode
import com.cynoria.charge.assist.repository.NetworkState

private suspend fun getBadgeVisibility(network: NetworkState, maintenance: MaintenanceMode) =
    network == NetworkState.Disconnected || maintenance == MaintenanceMode.Active
