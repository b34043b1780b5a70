package com.cynoria.charge.assist.utils

/**
 * Wraps the options that a rating could have
 */
enum class Rating {
    /**
     * None specified
     */
    None,

    /**
     * Liked
     */
    Positive,

    /**
     * Disliked
     */
    Negative,

    /**
     * API error when attempting to rate
     */
    Error;

    /**
     * None and Error both count as unrated; only Positive and Negative count as rated.
     */
    val isRated: Boolean
        get() = this == Positive || this == Negative
}
