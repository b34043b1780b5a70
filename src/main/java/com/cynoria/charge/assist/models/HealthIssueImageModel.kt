/*
 * Image of a health issue; its URL, width and height may each be absent.
 */
package com.cynoria.charge.assist.models

data class HealthIssueImageModel(
    val url: String?,
    val width: Int?,
    val height: Int?
)
