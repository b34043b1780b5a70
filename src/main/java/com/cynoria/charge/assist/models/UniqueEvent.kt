package com.cynoria.charge.assist.models

/**
 * Key of an analytics event that is logged once: the object's id and the event's name.
 */
data class UniqueEvent(
    val id: String,
    val name: String
)
