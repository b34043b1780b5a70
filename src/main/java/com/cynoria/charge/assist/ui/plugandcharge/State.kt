package com.cynoria.charge.assist.ui.plugandcharge

/**
 * Three-valued status of an operation: succeeded, failed, or still loading.
 */
enum class State {
    Success, Error, Loading
}
