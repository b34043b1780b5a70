/*
 * Connectivity as one of two singleton states, Connected or Disconnected.
 */
package com.cynoria.charge.assist.repository

sealed class NetworkState {
    object Connected : NetworkState()
    object Disconnected : NetworkState()
}
