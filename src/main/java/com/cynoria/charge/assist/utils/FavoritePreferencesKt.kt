/*
 * Holds the file name and key shared with FavoritePreferences.
 */
@file:JvmName("FavoritePreferencesKt")

package com.cynoria.charge.assist.utils

internal const val FAVORITES_FILE = "location_favorites"

internal const val FAVORITE_ITEMS = "location_favorites_items"
