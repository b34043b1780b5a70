/*
 * Four singleton states form a closed set, so a when needs no else.
 */
package com.cynoria.charge.assist.ui.options

sealed class AutoChargeState {
    object Enabled : AutoChargeState()
    object Available : AutoChargeState()
    object Unavailable : AutoChargeState()
    object None : AutoChargeState()
}
