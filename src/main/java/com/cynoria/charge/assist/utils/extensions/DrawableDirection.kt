/*
 * Lists four directions, clockwise from Top.
 */
package com.cynoria.charge.assist.utils.extensions

enum class DrawableDirection {
    Top, Right, Bottom, Left
}
