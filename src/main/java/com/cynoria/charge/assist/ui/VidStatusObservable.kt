package com.cynoria.charge.assist.ui

import com.cynoria.charge.assist.models.VidStatus
import com.cynoria.shared.result.Event

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Implements an observable property that detects when the VID status was previously a non-null
 * status other than [VidStatus.VID_DEREGISTERED], but now is. When it detects this change, it
 * triggers [MainViewModel.MainEvent.ShowPaymentFailureAlert].
 */
private class VidStatusObservable(
    private val initialValue: VidStatus?,
    private val model: MainViewModel
) : ObservableProperty<VidStatus?>(initialValue) {
    override fun afterChange(
        property: KProperty<*>, oldValue: VidStatus?, newValue: VidStatus?
    ) {
        // Fires only on a move into VID_DEREGISTERED from a known, different status. Starting from
        // null, or setting VID_DEREGISTERED again, raises no alert.
        if (oldValue != null && oldValue != VidStatus.VID_DEREGISTERED && newValue == VidStatus.VID_DEREGISTERED) {
            model._events.setValue(Event(MainViewModel.MainEvent.ShowPaymentFailureAlert))
        }
    }
}
