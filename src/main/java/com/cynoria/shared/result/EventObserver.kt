package com.cynoria.shared.result

import androidx.lifecycle.Observer

/**
 * Observer for [Event]s that invokes the callback only with content that has not been handled yet.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) :
    Observer<Event<out T>> {
    /**
     * A null event is ignored, and content reaches only the first caller that consumes it.
     */
    override fun onChanged(event: Event<out T>?) {
        event?.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
