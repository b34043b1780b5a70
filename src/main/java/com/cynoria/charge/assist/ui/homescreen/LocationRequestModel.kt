/*
 * An optional filter string plus the kind of area the request covers.
 */
package com.cynoria.charge.assist.ui.homescreen

data class LocationRequestModel(
    val filter: String?,
    val type: Type
) {
    enum class Type {
        Nearby,
        ViewBox
    }
}
