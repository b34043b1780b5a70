/*
 * Turns a Retrofit instance into the ApiService by passing it to AppModule.provideCynoRiaService
 * and null-checking the result.
 */
package com.cynoria.charge.assist.di;

import com.cynoria.charge.assist.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideCynoRiaServiceFactory implements Factory<ApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideCynoRiaServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // The Retrofit comes from whatever provider was passed to create(). This class does not choose
    // between the plain and extended-timeout Retrofit factories in this package.
    return provideCynoRiaService(retrofitProvider.get());
  }

  public static AppModule_ProvideCynoRiaServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideCynoRiaServiceFactory(retrofitProvider);
  }

  public static ApiService provideCynoRiaService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCynoRiaService(retrofit));
  }
}
