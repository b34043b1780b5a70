/*
 * Dagger factory for LocationRepository, which needs ApiService, UserManager, FiltersManager and
 * AlertRepository. create stores the four providers unresolved; get() resolves them left to right
 * and passes the values to newInstance, which runs the constructor.
 */
package com.cynoria.charge.assist.repository;

import com.cynoria.charge.assist.api.ApiService;
import com.cynoria.charge.assist.utils.FiltersManager;
import com.cynoria.charge.assist.utils.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationRepository_Factory implements Factory<LocationRepository> {
  private final Provider<ApiService> apiProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<FiltersManager> filtersManagerProvider;

  /**
   * Typed as AlertRepository rather than a concrete class; whatever the provider is bound to is
   * what the location repository receives.
   */
  private final Provider<AlertRepository> alertRepositoryProvider;

  public LocationRepository_Factory(Provider<ApiService> apiProvider,
      Provider<UserManager> userManagerProvider, Provider<FiltersManager> filtersManagerProvider,
      Provider<AlertRepository> alertRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.userManagerProvider = userManagerProvider;
    this.filtersManagerProvider = filtersManagerProvider;
    this.alertRepositoryProvider = alertRepositoryProvider;
  }

  @Override
  public LocationRepository get() {
    // A new LocationRepository per call; every provider is asked again, so instances are shared
    // only if those providers return shared ones.
    return newInstance(apiProvider.get(), userManagerProvider.get(), filtersManagerProvider.get(), alertRepositoryProvider.get());
  }

  public static LocationRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<UserManager> userManagerProvider, Provider<FiltersManager> filtersManagerProvider,
      Provider<AlertRepository> alertRepositoryProvider) {
    return new LocationRepository_Factory(apiProvider, userManagerProvider, filtersManagerProvider, alertRepositoryProvider);
  }

  /**
   * Parameter order mirrors the constructor.
   */
  public static LocationRepository newInstance(ApiService api, UserManager userManager,
      FiltersManager filtersManager, AlertRepository alertRepository) {
    return new LocationRepository(api, userManager, filtersManager, alertRepository);
  }
}
