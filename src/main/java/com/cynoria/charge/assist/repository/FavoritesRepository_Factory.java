/*
 * Dagger factory for FavoritesRepository, combining the ApiService, FavoritePreferences and
 * UserManager. create only stores the three providers; get() resolves them left to right and hands
 * the values to newInstance, which constructs the repository.
 */
package com.cynoria.charge.assist.repository;

import com.cynoria.charge.assist.api.ApiService;
import com.cynoria.charge.assist.utils.FavoritePreferences;
import com.cynoria.charge.assist.utils.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesRepository_Factory implements Factory<FavoritesRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<FavoritePreferences> favoritePreferencesProvider;

  private final Provider<UserManager> userManagerProvider;

  public FavoritesRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<FavoritePreferences> favoritePreferencesProvider,
      Provider<UserManager> userManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.favoritePreferencesProvider = favoritePreferencesProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public FavoritesRepository get() {
    // No caching here: each call asks every provider again and returns a new FavoritesRepository.
    return newInstance(apiServiceProvider.get(), favoritePreferencesProvider.get(), userManagerProvider.get());
  }

  public static FavoritesRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<FavoritePreferences> favoritePreferencesProvider,
      Provider<UserManager> userManagerProvider) {
    return new FavoritesRepository_Factory(apiServiceProvider, favoritePreferencesProvider, userManagerProvider);
  }

  /**
   * The three parameters have distinct types, so a reordering of the constructor shows up as a
   * compile error here rather than a silent mix-up.
   */
  public static FavoritesRepository newInstance(ApiService apiService,
      FavoritePreferences favoritePreferences, UserManager userManager) {
    return new FavoritesRepository(apiService, favoritePreferences, userManager);
  }
}
