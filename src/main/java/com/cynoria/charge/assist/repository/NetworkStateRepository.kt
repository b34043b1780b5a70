/*
 * Read-only view of connectivity state as a Flow.
 */
package com.cynoria.charge.assist.repository

import kotlinx.coroutines.flow.Flow

interface NetworkStateRepository {
    val state: Flow<NetworkState>
}
