/*
 * Groups string keys and resource type names, such as string, color and font, as compile-time
 * constants.
 */
package com.cynoria.charge.assist.utils.extensions

object Constants {
    const val TERMS = "terms"
    const val STRING_RESOURCE = "string"
    const val OPEN_KEY = "open"
    const val UNDERLINED = "underlined"
    const val GRAPH = "graph"
    const val LINK_TITLE_POSTFIX = "_title"
    const val COLOR_RESOURCE = "color"
    const val FONT_RESOURCE = "font"
}
