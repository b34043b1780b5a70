/*
 * Pairs a rating option ID with a list of DisplayTextModel descriptions.
 */
package com.cynoria.charge.assist.models

data class RatingOptionModel(val id: String, val descriptions: List<DisplayTextModel>)
