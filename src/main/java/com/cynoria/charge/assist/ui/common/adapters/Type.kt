/*
 * Three plain states, Charging, Available and Unavailable, with no attached data.
 */
package com.cynoria.charge.assist.ui.common.adapters

enum class Type {
    Charging, Available, Unavailable;
}
