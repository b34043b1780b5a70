/*
 * Dagger factory for HealthIssuesRepository with a single ApiService dependency: the provider is
 * kept by create and only resolved inside get(), which builds a new repository every time.
 */
package com.cynoria.charge.assist.repository;

import com.cynoria.charge.assist.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HealthIssuesRepository_Factory implements Factory<HealthIssuesRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public HealthIssuesRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HealthIssuesRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static HealthIssuesRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new HealthIssuesRepository_Factory(apiServiceProvider);
  }

  /**
   * Lets callers build the repository without a provider; it only forwards the ApiService to the
   * constructor.
   */
  public static HealthIssuesRepository newInstance(ApiService apiService) {
    return new HealthIssuesRepository(apiService);
  }
}
