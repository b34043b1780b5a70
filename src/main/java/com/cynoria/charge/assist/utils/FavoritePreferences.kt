/*
 * Keeps the ids of favorite locations as one string set in a private SharedPreferences file,
 * wrapped in RxSharedPreferences. getFavoritesPreference exposes that entry with an empty-set
 * default. updateFavorite changes one id and writes the whole set back through sync.
 */
package com.cynoria.charge.assist.utils

import android.content.Context
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FavoritePreferences @Inject constructor(
    @ApplicationContext context: Context
) {
    private val internal: RxSharedPreferences

    init {
        internal = RxSharedPreferences.create(context.getSharedPreferences(FAVORITES_FILE, Context.MODE_PRIVATE))
    }

    fun getFavoritesPreference(): Preference<Set<String>> {
        return internal.getStringSet(FAVORITE_ITEMS, emptySet())
    }

    fun updateFavorite(locationId: String, favorite: Boolean = true) {
        // Edits a mutable copy; adding an id already present or removing an absent one leaves the
        // set unchanged.
        val items = internal.getStringSet(FAVORITE_ITEMS, emptySet()).get().toMutableSet()
        if (favorite) items.add(locationId) else items.remove(locationId)
        sync(items)
    }

    fun sync(locations: Set<String>) {
        val preference = internal.getStringSet(FAVORITE_ITEMS)
        preference.set(locations)
    }

    fun clear() {
        internal.clear()
    }
}
