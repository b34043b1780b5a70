/*
 * Dagger factory that builds a GeoRepository from one ApiService provider; create stores the
 * provider and get() resolves it and constructs a new repository each call.
 */
package com.cynoria.charge.assist.repository;

import com.cynoria.charge.assist.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoRepository_Factory implements Factory<GeoRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public GeoRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public GeoRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static GeoRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new GeoRepository_Factory(apiServiceProvider);
  }

  /**
   * Direct construction path; the ApiService is passed through unchanged.
   */
  public static GeoRepository newInstance(ApiService apiService) {
    return new GeoRepository(apiService);
  }
}
