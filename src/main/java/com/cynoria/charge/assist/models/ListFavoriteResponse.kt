/*
 * Holds a nullable list of plain strings alongside nullable metadata.
 */
package com.cynoria.charge.assist.models

data class ListFavoriteResponse(
    val data: List<String>?,
    val meta: MetaInfo?
)
