package com.cynoria.shared.result

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */

class Event<out T>(private val content: T) {

    private var _hasBeenHandled = false
    /**
     * Reading this never marks the event handled.
     */
    val hasBeenHandled get() = _hasBeenHandled

    /**
     * Returns the content and prevents its use again.
     */

    fun getContentIfNotHandled(): T? {
        return if (_hasBeenHandled) {
            null
        } else {
            _hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */

    fun peekContent(): T = content
    override fun toString(): String {
        return "Event(content=$content, hasBeenHandled=$_hasBeenHandled)"
    }

    /**
     * Equality includes the handled flag, so an event stops equalling an unhandled copy once it is
     * consumed.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is Event<*>) {
            false
        } else {
            content == other.content &&
                    _hasBeenHandled == other._hasBeenHandled
        }
    }

    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        // Example: content 5, unhandled, gives 31*5 + 1237 = 1392, since false hashes to 1237.
        result = 31 * result + _hasBeenHandled.hashCode()
        return result
    }
}
