/*
 * Health issue with a required id, an optional list of descriptions and an optional image.
 */
package com.cynoria.charge.assist.models

data class HealthIssueModel(
    val id: String,
    val descriptions: List<HealthIssueDescriptionModel>?,
    val image: HealthIssueImageModel?
)
