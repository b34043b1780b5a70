/*
 * Builds SessionRepository objects from four providers: the API service, a Retrofit instance, an
 * AppSettingsRepository and a user manager. get() resolves all four on every call and passes them
 * to newInstance, which is the only call site of the constructor. create merely wraps the
 * providers without resolving them, so no dependency is built until get() runs.
 */
package com.cynoria.charge.assist.repository;

import com.cynoria.charge.assist.api.ApiService;
import com.cynoria.charge.assist.repository.settings.AppSettingsRepository;
import com.cynoria.charge.assist.utils.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SessionRepository_Factory implements Factory<SessionRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AppSettingsRepository> appSettingsProvider;

  private final Provider<UserManager> userManagerProvider;

  public SessionRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Retrofit> retrofitProvider, Provider<AppSettingsRepository> appSettingsProvider,
      Provider<UserManager> userManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.retrofitProvider = retrofitProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public SessionRepository get() {
    // The arguments are positional and follow the constructor's order: API service, Retrofit, app
    // settings, then user manager. The repository receives the Retrofit object alongside the
    // service interface built for the API.
    return newInstance(apiServiceProvider.get(), retrofitProvider.get(), appSettingsProvider.get(), userManagerProvider.get());
  }

  public static SessionRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Retrofit> retrofitProvider, Provider<AppSettingsRepository> appSettingsProvider,
      Provider<UserManager> userManagerProvider) {
    return new SessionRepository_Factory(apiServiceProvider, retrofitProvider, appSettingsProvider, userManagerProvider);
  }

  public static SessionRepository newInstance(ApiService apiService, Retrofit retrofit,
      AppSettingsRepository appSettings, UserManager userManager) {
    return new SessionRepository(apiService, retrofit, appSettings, userManager);
  }
}
