/*
 * Ascending or descending order, with no other values.
 */
package com.cynoria.charge.assist.utils

enum class Sort {
    Ascending,
    Descending
}
