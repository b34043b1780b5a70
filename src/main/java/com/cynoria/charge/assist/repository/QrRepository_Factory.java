/*
 * Produces QrRepository objects from an API service provider and a LocationRepository provider.
 * Both are fetched on every get() and handed to newInstance, which alone calls the constructor.
 */
package com.cynoria.charge.assist.repository;

import com.cynoria.charge.assist.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QrRepository_Factory implements Factory<QrRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public QrRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public QrRepository get() {
    // The API service is obtained before the location repository, matching the constructor's
    // parameter order. Because the two types differ, a swapped argument would not compile.
    return newInstance(apiServiceProvider.get(), locationRepositoryProvider.get());
  }

  public static QrRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new QrRepository_Factory(apiServiceProvider, locationRepositoryProvider);
  }

  public static QrRepository newInstance(ApiService apiService,
      LocationRepository locationRepository) {
    return new QrRepository(apiService, locationRepository);
  }
}
