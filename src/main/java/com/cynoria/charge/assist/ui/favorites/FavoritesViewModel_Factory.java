/*
 * Builds FavoritesViewModel instances from a FavoritesRepository, a LocationManager and
 * FavoritePreferences. Each get() call queries all three providers in constructor order and passes
 * the results to newInstance, which calls the constructor directly. create only stores the
 * providers, so nothing is resolved until get() is called.
 */
package com.cynoria.charge.assist.ui.favorites;

import com.cynoria.charge.assist.repository.FavoritesRepository;
import com.cynoria.charge.assist.utils.FavoritePreferences;
import com.cynoria.charge.assist.utils.managers.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesViewModel_Factory implements Factory<FavoritesViewModel> {
  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<FavoritePreferences> favoritePreferencesProvider;

  public FavoritesViewModel_Factory(Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<FavoritePreferences> favoritePreferencesProvider) {
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.favoritePreferencesProvider = favoritePreferencesProvider;
  }

  @Override
  public FavoritesViewModel get() {
    // The providers are queried in this order: repository, location manager, preferences. If any
    // one throws, no view model is built and the later providers are not queried.
    return newInstance(favoritesRepositoryProvider.get(), locationManagerProvider.get(), favoritePreferencesProvider.get());
  }

  public static FavoritesViewModel_Factory create(
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<FavoritePreferences> favoritePreferencesProvider) {
    return new FavoritesViewModel_Factory(favoritesRepositoryProvider, locationManagerProvider, favoritePreferencesProvider);
  }

  /**
   * Static entry point for building the view model from dependencies that are already resolved,
   * without going through the providers.
   */
  public static FavoritesViewModel newInstance(FavoritesRepository favoritesRepository,
      LocationManager locationManager, FavoritePreferences favoritePreferences) {
    return new FavoritesViewModel(favoritesRepository, locationManager, favoritePreferences);
  }
}
