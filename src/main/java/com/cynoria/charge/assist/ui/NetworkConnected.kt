/*
 * Tells whether the network state equals Connected.
 */
package com.cynoria.charge.assist.ui

import com.cynoria.charge.assist.repository.NetworkState

private suspend fun isNetworkConnected(state: NetworkState) = state == NetworkState.Connected
