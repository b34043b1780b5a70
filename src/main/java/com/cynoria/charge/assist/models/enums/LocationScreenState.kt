/*
 * Lists the location screen's modes, numbered 0 to 3 in declaration order.
 */
package com.cynoria.charge.assist.models.enums

enum class LocationScreenState(val state: Int) {
    BLANK(0),
    NEARBY(1),
    VIEWBOX(2),
    SEARCH(3);
}
