/*
 * Tells whether an iterable holds an element equal to item, compared with ==.
 */
package com.cynoria.charge.assist.utils.extensions

fun <T> Iterable<T>.anyOf(item: T): Boolean {
    return any { it == item }
}
