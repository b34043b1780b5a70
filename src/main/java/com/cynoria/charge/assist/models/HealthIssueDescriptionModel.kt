/*
 * Heading and text of a health issue in one language; every field may be null.
 */
package com.cynoria.charge.assist.models

data class HealthIssueDescriptionModel(
    val header: String?,
    val language: String?,
    val text: String?
)
