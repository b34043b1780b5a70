/*
 * Builds HomeSearchViewModel instances from six Providers of repositories and managers. get
 * resolves every Provider in the constructor's parameter order and passes the results to
 * newInstance, which calls the constructor, so each get yields a new view model. create and the
 * constructor only store the Providers; no dependency is resolved until get is called.
 */
package com.cynoria.charge.assist.ui.homesearch;

import com.cynoria.charge.assist.repository.GeoRepository;
import com.cynoria.charge.assist.repository.LocationRepository;
import com.cynoria.charge.assist.utils.FavoritePreferences;
import com.cynoria.charge.assist.utils.FiltersManager;
import com.cynoria.charge.assist.utils.UserManager;
import com.cynoria.charge.assist.utils.managers.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeSearchViewModel_Factory implements Factory<HomeSearchViewModel> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<GeoRepository> geoRepositoryProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<FavoritePreferences> favoritePreferencesProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<FiltersManager> filtersManagerProvider;

  // The Providers themselves are kept, not their values, so creating the factory triggers no
  // construction of repositories or managers.
  public HomeSearchViewModel_Factory(Provider<LocationRepository> locationRepositoryProvider,
      Provider<GeoRepository> geoRepositoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<FavoritePreferences> favoritePreferencesProvider,
      Provider<UserManager> userManagerProvider, Provider<FiltersManager> filtersManagerProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.geoRepositoryProvider = geoRepositoryProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.favoritePreferencesProvider = favoritePreferencesProvider;
    this.userManagerProvider = userManagerProvider;
    this.filtersManagerProvider = filtersManagerProvider;
  }

  @Override
  public HomeSearchViewModel get() {
    // All six Providers are asked again on each call; whether the returned view models share a
    // repository depends on how each Provider is bound.
    return newInstance(locationRepositoryProvider.get(), geoRepositoryProvider.get(), locationManagerProvider.get(), favoritePreferencesProvider.get(), userManagerProvider.get(), filtersManagerProvider.get());
  }

  // Returns a new factory on every call, unlike the key factory in this package, which hands back
  // one shared instance.
  public static HomeSearchViewModel_Factory create(
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<GeoRepository> geoRepositoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<FavoritePreferences> favoritePreferencesProvider,
      Provider<UserManager> userManagerProvider,
      Provider<FiltersManager> filtersManagerProvider) {
    return new HomeSearchViewModel_Factory(locationRepositoryProvider, geoRepositoryProvider, locationManagerProvider, favoritePreferencesProvider, userManagerProvider, filtersManagerProvider);
  }

  // Calls the constructor with values already resolved, so a view model can be built here without
  // any Provider.
  public static HomeSearchViewModel newInstance(LocationRepository locationRepository,
      GeoRepository geoRepository, LocationManager locationManager,
      FavoritePreferences favoritePreferences, UserManager userManager,
      FiltersManager filtersManager) {
    return new HomeSearchViewModel(locationRepository, geoRepository, locationManager, favoritePreferences, userManager, filtersManager);
  }
}
