/*
 * Wraps the favourites API calls with the user's app token and mirrors each successful result into
 * FavoritePreferences, so the local favourites follow the server. Failed calls pass through
 * logOnError and change nothing locally.
 */
package com.cynoria.charge.assist.repository

import android.location.Location

import com.cynoria.charge.assist.api.ApiService
import com.cynoria.charge.assist.models.GeoListResponseLocationModel
import com.cynoria.charge.assist.utils.FavoritePreferences
import com.cynoria.charge.assist.utils.UserManager
import com.cynoria.charge.assist.utils.extensions.logOnError

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FavoritesRepository @Inject constructor(
    private val apiService: ApiService,
    private val favoritePreferences: FavoritePreferences,
    private val userManager: UserManager,
) {

    /**
     * With a null location, both coordinates are sent as null.
     */
    fun getFavorites(userLocation : Location?): Single<GeoListResponseLocationModel> {
        return apiService.getFavorites(
            userManager.appToken,
            userLocation?.latitude,
            userLocation?.longitude,
        ).doOnSuccess {
            // A null data list syncs an empty set, and duplicate ids collapse into one.
            val ids = it.data?.map { data -> data.id }?.toSet() ?: emptySet()
            favoritePreferences.sync(ids)
        }.logOnError()

    }

    fun addFavourite(locationId: String): Completable {
        // Local state changes only after the server call completes; removeFavourite does the same
        // with favorite set to false.
        return apiService.addFavorite(userManager.appToken, locationId).doOnComplete {
            favoritePreferences.updateFavorite(locationId = locationId, favorite = true)
        }.logOnError()
    }

    fun removeFavourite(locationId: String): Completable {
        return apiService.removeFavorite(userManager.appToken, locationId).doOnComplete {
            favoritePreferences.updateFavorite(locationId = locationId, favorite = false)
        }.logOnError()
    }

}
