/*
 * Lists the available actions; Delete is the only one.
 */
package com.cynoria.charge.assist.ui.components

enum class Action {
    Delete
}
