/*
 * Lists five animation kinds; no behaviour is defined here.
 */
package com.cynoria.charge.assist.utils.extensions

enum class Animation {
    Push, Up, None, HoldPush, HoldUp;
}
