/*
 * Reads a required SavedStateHandle value, throwing IllegalArgumentException when it is missing or
 * null.
 */
package com.cynoria.charge.assist.utils.extensions

import androidx.lifecycle.SavedStateHandle

inline fun <reified T> SavedStateHandle.getOrThrow(key: String, message: String? = null): T {
    return get<T>(key)
        ?: throw IllegalArgumentException(message ?: "SavedStateHandle.$key expected a non-null value")
}
