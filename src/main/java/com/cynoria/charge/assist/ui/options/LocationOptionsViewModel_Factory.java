/*
 * Builds LocationOptionsViewModel instances from a SavedStateHandle plus location, favorites and
 * analytics dependencies, each held as a Provider. get resolves all five Providers anew and passes
 * the values in constructor order to newInstance, which calls the constructor, so each get returns
 * a new view model. Whether the dependencies inside are shared between view models depends on how
 * each Provider is bound.
 */
package com.cynoria.charge.assist.ui.options;

import androidx.lifecycle.SavedStateHandle;

import com.cynoria.charge.assist.repository.FavoritesRepository;
import com.cynoria.charge.assist.repository.LocationRepository;
import com.cynoria.charge.assist.utils.managers.LocationManager;
import com.cynoria.shared.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationOptionsViewModel_Factory implements Factory<LocationOptionsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  // Only stores the Providers, so creating the factory resolves none of them; a failing Provider
  // surfaces only when get is called.
  public LocationOptionsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public LocationOptionsViewModel get() {
    // The SavedStateHandle is resolved together with the other four on this call, not once per
    // factory.
    return newInstance(savedStateHandleProvider.get(), locationManagerProvider.get(), locationRepositoryProvider.get(), favoritesRepositoryProvider.get(), analyticsHelperProvider.get());
  }

  // Returns a new factory per call, holding the given Providers unchanged.
  public static LocationOptionsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new LocationOptionsViewModel_Factory(savedStateHandleProvider, locationManagerProvider, locationRepositoryProvider, favoritesRepositoryProvider, analyticsHelperProvider);
  }

  // Builds the view model from already-resolved values, with no Provider involved.
  public static LocationOptionsViewModel newInstance(SavedStateHandle savedStateHandle,
      LocationManager locationManager, LocationRepository locationRepository,
      FavoritesRepository favoritesRepository, AnalyticsHelper analyticsHelper) {
    return new LocationOptionsViewModel(savedStateHandle, locationManager, locationRepository, favoritesRepository, analyticsHelper);
  }
}
