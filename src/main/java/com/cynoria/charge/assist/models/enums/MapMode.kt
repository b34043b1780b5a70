/*
 * Lists the two map display modes, NORMAL as 0 and FULL as 1.
 */
package com.cynoria.charge.assist.models.enums

enum class MapMode(val mode: Int) {
    NORMAL(0),
    FULL(1);
}
