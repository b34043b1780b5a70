/*
 * Tracks connectivity as a StateFlow. It seeds the state from the active network at construction,
 * then counts the networks reported by a ConnectivityManager callback registered in init. The
 * state becomes Connected when the count leaves zero and Disconnected when the last network is
 * lost.
 */
package com.cynoria.charge.assist.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.cynoria.charge.assist.utils.extensions.connectivityManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Watches whether any cellular or Wi-Fi network is available.
 */
@Suppress("DEPRECATION")
@Singleton
class NetworkStateDateSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val connectivityManager: ConnectivityManager
) : NetworkStateRepository {

    /**
     * Declared before the callback and the init block, so the flow exists before any callback
     * writes to it. startingState is a getter, so it can be read here although it is declared
     * below.
     */
    private val _state: MutableStateFlow<NetworkState> = MutableStateFlow(startingState)
    override val state: Flow<NetworkState> = _state

    private val startingState: NetworkState
        get() {
            val activeInfo = connectivityManager.activeNetworkInfo
            return if (activeInfo != null && activeInfo.isConnected) {
                NetworkState.Connected
            } else {
                NetworkState.Disconnected
            }
        }

    private val networkRequest: NetworkRequest

    /**
     * The vetoable delegate rejects negative values, so a loss reported at zero leaves the count
     * at 0 instead of -1.
     */
    private var connections: Int by Delegates.vetoable(0) { _, _, newValue -> newValue >= 0 }

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onLost(network: Network) {
            super.onLost(network)
            // Compared before decrementing. Losing the only network (1 to 0) reports Disconnected,
            // while losing one of two (2 to 1) stays Connected.
            if (connections == 1) _state.value = NetworkState.Disconnected
            connections--
        }

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // Only the first network (0 to 1) changes the state.
            if (connections == 0) _state.value = NetworkState.Connected
            connections++
        }
    }

    init {
        networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()

        context.connectivityManager.also { it.registerNetworkCallback(networkRequest, callback) }
    }
}
